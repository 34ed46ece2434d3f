package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Snapshot of one worker thread's state and counters, printed in the layout that mode selects. It
 * is Serializable with a fixed serialVersionUID, so adding or removing fields changes the
 * serialized form both sides must share.
 */
public class ThreadStateInfo implements Serializable {
	private static final long serialVersionUID = 2197050811876223172L;
	
	/**
	 * Servlet Engine의 현재 Thread Pool 전체 요청을 받았을 때 
	 * Status가 Running 또는 connection이 reconnecting 또는 
	 * net read중의 Thread에 대해서 Running 상태를 보여줌 
	 */
	public static final int GET_RUNNING_STATE = 0;

	/**
	 * Servlet Engine의 현재 Thread Pool 전체 요청을 받았을 때 
	 * Pool의 request, avg time, total check 값에 대한 정보를 return
	 */	
	public static final int GET_PROCESSING_INFO = 1;
	
	/**
	 * Do not use this field. 
	 */		
	public static final int GET_ALL_INFO = 2;
	
	/**
	 * Servlet Engine의 현재 Thread Pool 전체 요청을 받았을 때
	 * Status가 Running 또는 connection이 reconnecting   또는
	 * net read중의 Thread에 대해서 Running 상태를 보여줌 + <br/>
	 * Pool의 request, avg time, total check 값에 대한 정보를 return <br/>
	 * query string이 있으면 uri 뒤에 함께 보여줌 <br/>
	 */		
	public static int GET_ALL2_INFO = 3;
	
	/**
	 * This field is not transient, so it is serialized with the object. It is used only in the
	 * GET_ALL modes, to print checkTime as year.month.day hour:minute:second.
	 */
	public SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	// thread의 id
	public long tid;
	
	/**
	 * Selects the toString layout. A value equal to none of the GET_* constants prints only
	 * "[threadId]".
	 */
	public int mode;
	
	public String threadId;
	
	// request를 처리하고 있는 thread인지 또는 user가 connect한 상태로 keep alive중인지 확인
	public boolean active;
	
	// request를 처리하기 위해 connection을 얻어왔으나 실제 data를 queue에 밀어 넣지 못한 
	// 상태인지를 확인
	public boolean blocked;
	
	// client가 만들어 놓은 connection이 끊어진 상태 또는 ajp 연결을 다시 시도하는 상태
	public boolean reconnecting;
	
	// Thread가 생성된 뒤로부터 현재까지의 경과 시간(대기시간 + 실제 처리하는 시간)을 나타냄
	public long elapsedTime;
	
	// 현재 수행중인 request의 URI 정보
	// 또는 최근 수행한 request의 URI 정보
	public String runningApp;
	
	/**
	 * Appended to the uri as "?qString" only when mode is not GET_ALL_INFO and qString is
	 * non-null, and only for blocked, reconnecting or active threads.
	 */
	public String qString;
	
	public boolean alive;
	
	// Thread pool이 생성된 이후 현재까지 thread pool에서 처리한 request의 총 개수 
	public long requestCount;
	
	// monitoring check가 진행되는 시간내에 thread에서 request를 처리하는데 소요된 시간의 합
	public long totalProcTimePerMonitoring;	
	
	// monitoring check시간 동안 thread에서 처리한 request의 총 개수 
	public long successfulRequestCount;
	
	// Thread pool이 생성된 이후 현재 thread pool에서 1개의 request를 처리하는데 걸린 평균 시간
	public long avgProcTime;	
	
	// Thread pool이 생성된 이후 현재 thread pool의 total check
	public long totalRequestCount;	
	
	public long totalProcTime;
	
	public long totalSuccessfulRequestCount;
	
	/**
	 * Read as milliseconds since the epoch when formatted with df.
	 */
	public long checkTime;
	
	public int step;
	
	public long totalAvgProcTime;
	
	public int totalAsynchronousProcessingCountPerMonitoring;
	
	
	public int totalAsynchronousProcessingCount;

	
	/**
	 * Only id, tid and mode are set here. Every other field keeps its default (false, 0 or null)
	 * until the caller assigns it, and a null runningApp prints as "null".
	 */
	public ThreadStateInfo(String id, long tid, int mode) {
		this.threadId = id;
		this.mode = mode;
		this.tid = tid;
	}
	
	/**
	 * Uses the same precedence as toString: blocked beats reconnecting, which beats active. With
	 * none of them set, the thread is waiting.
	 */
	public String getStatusString() {
		if(blocked)
			return "blocked";
		else if(reconnecting)
			return "reconnecting";
		else if(active)
			return "active";
		else
			return "waiting";
	}
	
	/**
	 * One-line summary that ignores mode. Example: elapsedTime 120, requestCount 5, avgProcTime
	 * 30, totalRequestCount 40, totalAvgProcTime 25, step 2 and runningApp "/a" give "[rt=120
	 * ms][req=5, avgTime=30 ms, total=40, total avgTime=25ms ,2][uri=/a]".
	 */
	public String getSmallDetail() {
		StringBuilder state = new StringBuilder();
		state.append("[rt=").append(elapsedTime).append(" ms]")
			.append("[req=").append(requestCount)
			.append(", avgTime=").append(avgProcTime)
			.append(" ms, total=").append(totalRequestCount)			
			.append(", total avgTime=").append(totalAvgProcTime).append("ms ,")
			.append(step).append("]").append("[uri=")
			.append(runningApp).append("]");
		return state.toString();
	}
	
	public String toString() {
		StringBuilder state = new StringBuilder();
		
		state.append("[").append(threadId).append("]");
		// In this mode a waiting thread prints its elapsed time as wt and no uri. The other states
		// print rt and the uri.
		if(mode == GET_RUNNING_STATE) {
			if(blocked)
				state.append("[blocked , rt=").append(elapsedTime).append(" ms, uri=").append(runningApp).append("]");	
			else if(reconnecting)
				state.append("[reconnecting , rt=").append(elapsedTime).append(" ms, uri=").append(runningApp).append("]");	
			else if(active)
				state.append("[active , rt=").append(elapsedTime).append(" ms, uri=").append(runningApp).append("]");
			else
				state.append("[waiting, wt=").append(elapsedTime).append(" ms]");
		} else if(mode == GET_PROCESSING_INFO) {
			state.append("[reqs=").append(requestCount)
			.append(", avgTime=").append(avgProcTime)
			.append(" ms, total=").append(totalRequestCount)
			.append(", total avgTime=").append(totalAvgProcTime).append("ms]");
		} else if(mode == GET_ALL_INFO || mode == GET_ALL2_INFO) {
			// In the GET_ALL modes every state adds checkTime and the counter block, and all four
			// states print alive.
			if(blocked) {	
				state.append("[blocked , ").append(df.format(new Date(checkTime))).append(", rt=").append(elapsedTime).append(" ms]");
				state.append("[req=").append(requestCount)
					.append(", avgTime=").append(avgProcTime)
					.append(" ms, total=").append(totalRequestCount)
					.append(", total avgTime=").append(totalAvgProcTime).append("ms, ")
					.append(step).append("]");
				// GET_ALL2_INFO인 경우에만 query string을 uri 뒤에 붙임
				if(mode != GET_ALL_INFO && qString != null)
					state.append("[uri=").append(runningApp).append("?").append(qString).append("][alive=").append(alive).append("]");
				else 
					state.append("[uri=").append(runningApp).append("][alive=").append(alive).append("]");
			} else if(reconnecting) {
				state.append("[reconnecting , ").append(df.format(new Date(checkTime))).append(", rt=").append(elapsedTime).append(" ms]");
				state.append("[req=").append(requestCount)
					.append(", avgTime=").append(avgProcTime)
					.append(" ms, total=").append(totalRequestCount)
					.append(", total avgTime=").append(totalAvgProcTime).append("ms, ")
					.append(step).append("]");
				if(mode != GET_ALL_INFO && qString != null)
					state.append("[uri=").append(runningApp).append("?").append(qString).append("][alive=").append(alive).append("]");
				else
					state.append("[uri=").append(runningApp).append("][alive=").append(alive).append("]");				
			} else if(active) {
				state.append("[active , ").append(df.format(new Date(checkTime))).append(", rt=").append(elapsedTime).append(" ms]");
				state.append("[req=").append(requestCount)
					.append(", avgTime=").append(avgProcTime)
					.append(" ms, total=").append(totalRequestCount)
					.append(", total avgTime=").append(totalAvgProcTime).append("ms, ")
					.append(step).append("]");
				if(mode != GET_ALL_INFO && qString != null)
					state.append("[uri=").append(runningApp).append("?").append(qString).append("][alive=").append(alive).append("]");
				else
					state.append("[uri=").append(runningApp).append("][alive=").append(alive).append("]");
			} else {
				// Waiting threads print no uri, so qString is never shown here, even in
				// GET_ALL2_INFO.
				state.append("[waiting, ").append(df.format(new Date(checkTime))).append(", wt=").append(elapsedTime).append(" ms]");
				state.append("[req=").append(requestCount)
					.append(", avgTime=").append(avgProcTime)
					.append(" ms, total=").append(totalRequestCount)
					.append(", total avgTime=").append(totalAvgProcTime).append(" ms, ").append(step)
					.append("][alive=").append(alive).append("]");
			}			
		}
		return state.toString();	
	}
	
	public String getThreadId() {
		return threadId;
	}
	
	public long getTid() {
		return tid;
	}
}

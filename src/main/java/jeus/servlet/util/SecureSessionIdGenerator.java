package jeus.servlet.util;

/**
 * Generates a unique and secure session id string.
 * The generated session id consists of characters taken from a
 * 64-entry table of alphanumeric characters.
 * <P>
 * Only use generateId() as session id generation method.
 */
public class SecureSessionIdGenerator {
	/**
	 * SESSION_CHARS has exactly 64 entries, so any value % length is a valid index only when the
	 * value is non-negative.
	 */
	private static final int UNIQUE_ID_LENGTH = 64;
	
	private static final char[] SESSION_CHARS = {
			'1','8','D','E','i','G','P','3','u','1','N','R','Z','r','H','e',
			's','X','2','S','q','6','O','Q','g','9','M','0','U','y','4','V',
			'J','p','7','b','x','n','z','v','l','t','T','j','W','L','w','C',
			'o','a','Y','I','d','c','B','A','k','5','f','m','h','F', 'K','a'
		};
	
	
	public static String generateId() {
		char[] id = new char[UNIQUE_ID_LENGTH];
		int systemTime = (int)(System.currentTimeMillis()/1000);
		JeusRandom jeusRandom = RandomPerJvm.getRandomPerJvm().getJeusRandom();
		
		for(int j=0 ; j<UNIQUE_ID_LENGTH ; j++) {
		    if (j%16 == 0) {
		        // Positions 0, 16, 32 and 48 take the seconds value shifted by 0, 8, 16 and 24
		        // bits. The index stays non-negative while the seconds count fits a positive int.
		        id[j] = SESSION_CHARS[(systemTime >> (j/2)) % SESSION_CHARS.length];
		    } else {
		        // If nextByte yields a signed byte, +128 maps it to 0..255, which % 64 spreads
		        // evenly over the table.
		        id[j] = SESSION_CHARS[(jeusRandom.nextByte()+128) % SESSION_CHARS.length];
		    }
		}		
		return new String(id);
	}
	
	public static void main(String[] args) {	    
	    // The first call runs outside the timed loop.
	    generateId();	
	    
	    long startT = System.currentTimeMillis();
	    for(int i=0; i<100000; i++) {
	        generateId();
	    }	    
	    long endT = System.currentTimeMillis();	    
	    long gap = endT - startT;
	    System.out.println("Total time gap = " + gap);
	}
}

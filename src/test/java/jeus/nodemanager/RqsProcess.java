package jeus.nodemanager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * An external process that the node manager runs and watches as it does a queue server (its
 * monitor's protocol: magic, message, size): answers the connect with its pid and each heart beat
 * with alive; after a down request it answers the next heart beat with a normal down and ends.
 * Each connect of the monitor appends the pid to the file named by the second argument. With a
 * third argument "drop", the first heart beat is not answered and its connection is closed.
 */
public class RqsProcess {
    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
            boolean down = false;
            boolean drop = args.length > 2 && args[2].equals("drop");
            while (true) {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        in.readInt();
                        int msg = in.readInt();
                        in.readInt();
                        if (msg == 1) {
                            try (FileWriter starts = new FileWriter(new File(args[1]), true)) {
                                starts.write(ProcessHandle.current().pid() + "\n");
                            }
                            byte[] pid = String.valueOf(ProcessHandle.current().pid()).getBytes(StandardCharsets.UTF_8);
                            out.writeInt(0x33333333);
                            out.writeInt(1001);
                            out.writeInt(pid.length);
                            out.write(pid);
                        } else if (msg == 48) {
                            down = true;
                            continue;
                        } else if (drop) {
                            drop = false;
                            break;
                        } else {
                            out.writeInt(0x33333333);
                            out.writeInt(down ? 1048 : 1203);
                            out.writeInt(0);
                        }
                        out.flush();
                        if (down)
                            System.exit(0);
                    }
                } catch (java.io.IOException closed) {
                    // the monitor connects again
                }
            }
        }
    }
}

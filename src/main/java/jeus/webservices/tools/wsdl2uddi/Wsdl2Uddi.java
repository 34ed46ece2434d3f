/*
 * Collects command-line arguments for a WSDL-to-UDDI run, checks them and hands them to
 * Wsdl2UddiImpl. main creates an instance and calls run, which prints usage when there are no
 * arguments and otherwise calls parseArguments, then validateArguments, then copies every field
 * into a new Wsdl2UddiImpl and calls execute. parseArguments marks each token it consumes by
 * setting its slot in args to null, so that a second pass over the same array can treat any
 * leftover token as either an unknown option or the WSDL URI. A parse or validation failure prints
 * a message and returns without calling System.exit, while a finished execute exits with status 0
 * and an exception from it exits with 1.
 */
package jeus.webservices.tools.wsdl2uddi;

import jeus.webservices.tools.wsdl2uddi.impl.Wsdl2UddiImpl;

public class Wsdl2Uddi  {
    /**
     * Set only by parseArguments, to 2 or 3 depending on the first argument; it keeps its default
     * of 0 when parsing fails, but run returns before using it in that case.
     */
    private int uddiVersion;

    private String wsdlURI = null;
    private String wsdlUsername = null;
    private String wsdlPassword = null;

    private String uddiInquiryURI = null;
    private String uddiPublishURI = null;
    private String uddiUsername = null;
    private String uddiPassword = null;

    private boolean verbose = false;
    private String level = null;

    /**
     * Created in run only after both parsing and validation have succeeded.
     */
    private Wsdl2UddiImpl ws2uddi;

    private void usage(){
        System.out.println("Usage: wsdl2uddi UDDIVersion WSDLURI [wsdl-options] -uddiInquiry UDDIInquiryURI "
            + "-uddiPublish UDDIPublish -uddiUsername UDDIUsername -uddiPassword UDDIPassword "
            + "[options]");
        System.out.println();
        System.out.println("* wsdl-options");
        System.out.println("    " + "-wsdlUsername                " + "username to access the WSDL-URI");
        System.out.println("    " + "-wsdlPassword                " + "password to access the WSDL-URI");
        System.out.println();
        System.out.println("* options");
        System.out.println("    " + "-level LEVEL                 " + "specify log level.");
        System.out.println("                                     " + "LEVEL : SEVERE, WARNING, INFO, FINE, FINER, FINEST");
        System.out.println("    " + "-verbose                     " + "same as -level FINE");
    }

    /**
     * The default constructor.
     */
    protected Wsdl2Uddi(){
    }


    /**
     * Starts WS2UDDI.
     * @param args An array of command line arguments.
     */
    protected void run(String[] args) {
        // With no arguments at all, usage is shown and run returns normally without exiting the
        // JVM.
        if(args.length == 0) {
            usage();
            return;
        }
        if(!parseArguments(args)){
            return;
        }
        if(!validateArguments()){
            return;
        }

        // All ten parsed fields are copied, including the ones still null, such as a missing WSDL
        // username, level or password pair.
        try {
            this.ws2uddi = new Wsdl2UddiImpl();
            this.ws2uddi.setWsdlURI(this.wsdlURI);
            this.ws2uddi.setWsdlUsername(this.wsdlUsername);
            this.ws2uddi.setWsdlPassword(this.wsdlPassword);
            this.ws2uddi.setUddiInquiryURI(this.uddiInquiryURI);
            this.ws2uddi.setUddiPublishURI(this.uddiPublishURI);
            this.ws2uddi.setUddiUsername(this.uddiUsername);
            this.ws2uddi.setUddiPassword(this.uddiPassword);
            this.ws2uddi.setUddiVersion(this.uddiVersion);
            this.ws2uddi.setVerbose(this.verbose);
            this.ws2uddi.setLevel(this.level);

            this.ws2uddi.execute();
            System.exit(0);
        }
        catch (IllegalArgumentException e) {
            System.out.println("[ERROR] " + e.getMessage());
            if (this.verbose == true){
                e.printStackTrace();
            }
            System.exit(1);
        }
        catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }
    /**
     * Launches the WS2UDDI.
     *
     * @param args An array of command line arguments.
     */
    public static void main(String args[]) {
        Wsdl2Uddi ws2java = new Wsdl2Uddi();
        ws2java.run(args);
    }

    private boolean parseArguments(String[] args){
        try{
            // The first argument must be the UDDI version, in either letter case, and help tokens
            // are only recognized in this position. Setting args[0] to null marks it consumed so
            // the second pass ignores it.
            if (args[0].equals("v2") || args[0].equals("V2")) {
                this.uddiVersion = 2;
                args[0] = null;
            }
            else if (args[0].equals("v3") || args[0].equals("V3")) {
                this.uddiVersion = 3;
                args[0] = null;
            }
            else if (args[0].equals("/h") || args[0].equals("-help") || args[0].equals("--help")) {
                usage();
                return false;
            }
            else{
                System.out.println("[ERROR] '" + args[0] + "' is not a valid UDDI version string. " +
                    "The version string must be one of v2 or v3.");
                return false;
            }

            // Option pass, starting after the version. For "v3 a.wsdl -level FINE", index 2 and
            // index 3 are set to null here, leaving only "a.wsdl" non-null for the URI pass.
            for (int i = 1; i < args.length; i++) {
                if (args[i] != null){
                    // A version token found anywhere after the first position is rejected rather
                    // than ignored.
                    if (args[i].equals("v2") || args[i].equals("v3")
                    || args[i].equals("V2") || args[i].equals("V3")){
                        System.out.println("[ERROR] Multiple version can not be specified.");
                        return false;
                    }
                    else if (args[i].equals("-verbose")) {
                        this.verbose = true;
                        args[i] = null;
                    }
                    else if (args[i].equals("-wsdlUsername")) {
                        // getArgValue throws when the option is the last token, and that exception
                        // is caught below. A value that begins with "-" is treated as missing, so
                        // no value starting with a dash can be passed to any option.
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No WSDL Username is specified.");
                            return false;
                        }
                        else{
                            this.wsdlUsername = value;
                            // The value slot is set to null too, so the next iteration skips it
                            // and it is not later taken as an option or as the WSDL URI.
                            args[i+1] = null;
                            args[i] = null;
                        } }
                    else if (args[i].equals("-wsdlPassword")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No WSDL Password is specified.");
                            return false;
                        }
                        else{
                            this.wsdlPassword = value;
                            args[i+1] = null;
                            args[i] = null; } }
                    else if (args[i].equals("-uddiInquiry")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No UDDI Inquiry URI is specified.");
                            return false;
                        }
                        else{
                            this.uddiInquiryURI = value;
                            args[i+1] = null;
                            args[i] = null; } }
                    else if (args[i].equals("-uddiPublish")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No UDDI Publish URI is specified.");
                            return false;
                        }
                        else{
                            this.uddiPublishURI = value;
                            args[i+1] = null;
                            args[i] = null; } }
                    else if (args[i].equals("-uddiUsername")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No UDDI Username is specified.");
                            return false;
                        }
                        else{
                            this.uddiUsername = value;
                            args[i+1] = null;
                            args[i] = null; } }
                    else if (args[i].equals("-uddiPassword")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No UDDI Password is specified.");
                            return false;
                        }
                        else{
                            this.uddiPassword = value;
                            args[i+1] = null;
                            args[i] = null;
                        } }
                    else if (args[i].equals("-level")) {
                        String value = getArgValue(args, i);
                        if (value.startsWith("-")) {
                            System.out.println("[ERROR] No level for logging messages is specified.");
                            return false;
                        }
                        else{
                            this.level = value;
                            args[i+1] = null;
                            args[i] = null; } } } }

            // URI pass over what the option pass left: any remaining token starting with "-" is an
            // unknown option, and any other token becomes the WSDL URI, of which only one is
            // accepted. The caller's array has been changed in place by this point.
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    if (args[i].startsWith("-")) {
                        System.out.println("[ERROR] Unknown option specified : " + args[i]);
                        return false;
                    }
                    else{
                        if (this.wsdlURI != null) {
                            System.out.println("[ERROR] Mutiple wsdlURI can not be specified.");
                            System.out.println(args[i]);
                            return false;
                        }
                        this.wsdlURI = args[i];
                        args[i] = null; } } }
            return true;}
        catch(IllegalArgumentException e){
            System.err.println("[Error] " + e.toString());
            return false;
        }
    }

    /**
     * Returns the following token as it is; the caller decides whether it is a real value.
     */
    private String getArgValue(String[] args, int i) throws IllegalArgumentException {
        if (i + 1 < args.length){
            return args[i + 1];
        }
        else{
            throw new IllegalArgumentException("Option argument missing : " + args[i]);
        }
    }

    /**
     * Checks run in this order and stop at the first failure, which prints a message and, except
     * for the level check, the usage text. The WSDL username and password must be given together
     * or not at all, while both UDDI URIs and both UDDI credentials are always required.
     */
    private boolean validateArguments(){
        if (this.wsdlURI == null){
            System.out.println("[ERROR] WSDL URI must be specified.");
            usage();
            return false;
        }
        if (this.wsdlUsername == null && this.wsdlPassword != null){
            System.out.println("[ERROR] WSDL Password is specified, but WSDL Username is not specified.");
            usage();
            return false;
        }
        if (this.wsdlUsername != null && this.wsdlPassword == null){
            System.out.println("[ERROR] WSDL Username is specified, but WSDL Password is not specified.");
            usage();
            return false;
        }

        if (this.uddiInquiryURI == null || this.uddiPublishURI == null){
            System.out.println("[ERROR] UDDI Inquiry or Publish URI is not specified.");
            usage();
            return false;
        }
        if (this.uddiUsername == null || this.uddiPassword == null){
            System.out.println("[ERROR] UDDI Username or Password is not specified.");
            usage();
            return false;
        }
        // The level is compared case-sensitively against the six names, so "fine" is rejected; a
        // null level passes and is sent on as null.
        if (this.level != null
            && !this.level.equals("SEVERE")
            && !this.level.equals("WARNING")
            && !this.level.equals("INFO")
            && !this.level.equals("FINE")
            && !this.level.equals("FINER")
            && !this.level.equals("FINEST")){
            System.out.println("[ERROR] Log level must be one of " +
                "'SEVERE', 'WARNING', 'INFO', 'FINE', 'FINER', 'FINEST'.");
            return false;
        }
        return true;
    }
}

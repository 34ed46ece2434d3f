package jeus.webservices.wssecurity;

class SecurityAnnotatorCommon {
    /**
     * Static, so every instance and subclass shares one value and the last setter call wins.
     */
    private static String passwordCallbackClass;
    private static String user;

    public String getPasswordCallbackClass() {
        return passwordCallbackClass;
    }

    public void setPasswordCallbackClass(String classname) {
        passwordCallbackClass = classname;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String username) {
        user = username;
    }
}

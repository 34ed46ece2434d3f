package jeus.webservices.wssecurity;

class SecurityAnnotatorCommon {
    /**
     * Held per instance, so each instance and subclass keeps its own value.
     */
    private String passwordCallbackClass;
    private String user;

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

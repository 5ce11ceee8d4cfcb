package com.a3dots.messenger.a3dotsoriginal;

/**
 * Holds the signed-in user's token and the address of the server that every request posts to.
 */
public class Welcome {

    public static String tokenuser;

    /**
     * The server's address, ending in "/": the system property messenger.api, read at each request.
     */
    public static String api() {
        return System.getProperty("messenger.api", "https://messenger.example/api/");
    }
}

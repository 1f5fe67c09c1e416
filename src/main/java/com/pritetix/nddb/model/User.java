/*
 * Immutable holder of the logged-in user's identity and session token: all five fields are set
 * once in the constructor and are only read through getters.
 */
package com.pritetix.nddb.model;

/**
 * The logged-in user, as kept in preferences. Built by LoginApiMapper from the login reply.
 */
public class User {

    private final String id;
    private final String username;
    private final String name;
    private final String email;
    /**
     * Carried with the user as given; nothing here checks it for null or empty.
     */
    private final String token;

    public User(String id, String username, String name, String email, String token) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.email = email;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}

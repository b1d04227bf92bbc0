/*
 * Gson fills the single data field from the server's body, and toString writes it back as
 * {"data":...}; with data null, Gson's default leaves the field out and gives {}.
 */
package app.model;

import com.google.gson.Gson;

/**
 * The update-check server's body: {"data": the answer JSON, encrypted with Cipher}.
 */
public class DataResponse {
    public String data;

    /** The body as JSON again, so it can be handed to a parser that reads it. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

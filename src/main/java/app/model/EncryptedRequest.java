/*
 * Its only field, data, holds the encrypted text and names the body's JSON key.
 */
package app.model;

/**
 * The request body the update-check server takes: the AppRequest JSON, encrypted with Cipher.
 */
public class EncryptedRequest {
    public String data;
}

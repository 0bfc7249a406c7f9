/*
 * Holds a submit reply: a status text, which SubmitStatusActivity parses as a boolean, and a
 * message shown on success.
 */
package com.garberia.bevafashayari.shayaris.models;

public class SubmitShayariResponseModel {

    private String status;
    private String message;


    public String getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }


}

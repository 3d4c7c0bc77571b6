/*
 * Holds a payload reply: retcode, an int result, and payload_no and developerpayload, both Strings
 * declared together.
 */
package com.melvivio.comics.google.model;

public class Payload {
    String retcode;
    String payload_no,developerpayload;
    int result;

    public int getResult() {
        return result;
    }

    public String getRetcode() {
        return retcode;
    }


    public String getPayloadNo() {
        return payload_no;
    }

    public String getDeveloperpayload(){
        return developerpayload;
    }



}

/*
 * Holds the reply to an in-app purchase request: status fields, a developerpayload String and an
 * int payload_no.
 */
package com.melvivio.comics.google.model;

public class InappPurchase {
    String retcode;
    String msg;
    String developerpayload;
    int result;
    /**
     * payload_no is an int here but a String in Payload, so moving it between the two needs
     * conversion.
     */
    int payload_no;

    public int getResult() {
        return result;
    }

    public String getRetcode() {
        return retcode;
    }


    public String getMsg() {
        return msg;
    }

    public int getPayload_no() {
        return payload_no;
    }

    public String getDeveloperpayload(){
        return developerpayload;
    }

}

/*
 * Three public string fields (cno, event_no, iamge_url), all null until assigned.
 */
package com.melvivio.comics.google.data;

/**
 * 메인화면 이벤트
 */
public class DataMainEvent {

    public String cno;
    public String event_no;
    public String iamge_url;
}

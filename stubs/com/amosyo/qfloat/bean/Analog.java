/*
 * Stand-in for QFloat's Analog (com.amosyo.qfloat.bean), which no registry here serves:
 * one entry of a timeline, its text and time, and whether it is a head (reached) entry.
 */
package com.amosyo.qfloat.bean;

public class Analog {

    private boolean isHead;
    private String text;
    private String time;

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

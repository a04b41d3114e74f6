/*
 * Immutable record of one card swipe, built by DataHandler and posted on EventBus: state,
 * zero-padded decimal card number, the port key the frame came from, and a millisecond timestamp.
 */
package com.quavivex.app.multirelayctrl.event;

public class EventCardNumber {
    /**
     * 1 when the card number came from the entry field, 2 when it came from the exit field.
     */
    private final int state;
    private final String cardNumber;
    private final String port;
    private final long timeStamp;

    public EventCardNumber(int state, String cardNumber, String port, long timeStamp) {
        this.state = state;
        this.cardNumber = cardNumber;
        this.port = port;
        this.timeStamp = timeStamp;
    }

    public int getState() {
        return state;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPort() {
        return port;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "EventCardNumber{" +
                "port='" + port + '\'' +
                ", state=" + state +
                ", cardNumber='" + cardNumber + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}

/*
 * Carries the bill amount and the cash to return as Strings that are shown as they are.
 */
package com.melvodor.gpsappfinal.events;

public class CashReturnedEvent {
    String cashToReturn;
    String billAmount;

    /**
     * The bill amount comes first here, the reverse of the field order; swapping the arguments
     * swaps the two values on screen.
     */
    public CashReturnedEvent(String billAmount,String cashToReturn) {
        this.billAmount=billAmount;
        this.cashToReturn = cashToReturn;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getCashToReturn() {
        return cashToReturn;
    }
}

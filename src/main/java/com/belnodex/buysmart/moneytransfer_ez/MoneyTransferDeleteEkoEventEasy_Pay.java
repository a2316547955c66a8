/*
 * Holds one MoneyDeleteRecipientEkoEasy_Pay object, given to the constructor and returned
 * unchanged by the getter, with no other state or logic.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import com.belnodex.buysmart.moneytransfer_ez.delete_recepient.MoneyDeleteRecipientEkoEasy_Pay;

public class MoneyTransferDeleteEkoEventEasy_Pay {
    MoneyDeleteRecipientEkoEasy_Pay moneyDeleteRecipientEko;


    public MoneyTransferDeleteEkoEventEasy_Pay(MoneyDeleteRecipientEkoEasy_Pay deleteRecipientEko) {
        moneyDeleteRecipientEko = deleteRecipientEko;
    }

    public MoneyDeleteRecipientEkoEasy_Pay getMoneyDeleteRecipientEko (){
        return moneyDeleteRecipientEko;
    }
}

/*
 * Plain in-memory holder for one income or expense entry with a title, amount, month, year, UUID
 * and type code. CustomZARHelper builds it from database rows with the six-argument constructor,
 * and every field can be changed afterwards through setters.
 */
package co.za.torvotix.thezar.objects;

import java.util.UUID;

/**
 * contains information for the separate ZARs (Income and/or Expenses).
 */

public class ZAR {

    private String mZarTitle;
    private double mZarAmount;
    private int mMonth;
    private int mYear;
    private UUID mUUID;
    private int mIncomeOrExpense;

    public int getIncomeOrExpense() {
        return mIncomeOrExpense;
    }

    /**
     * Code 0 maps to "Expense" and 1 to "Income"; any other code, including the table default 2,
     * returns "ERROR".
     */
    public String getIncomeOrExpenseString(){
        if (mIncomeOrExpense == 0){
            return "Expense";
        } else if (mIncomeOrExpense == 1){
            return "Income";
        }
        return "ERROR";
    }

    /**
     * Leaves every field at its default: null title and UUID, and 0 amount, month, year and type
     * code, which maps to "Expense".
     */
    public ZAR(){

    }

    /**
     * Gives the entry a new random UUID; month and year stay 0 here and in the next constructor
     * until set.
     */
    public ZAR(String title, double amount, int incomeOrExpense){
        mZarTitle = title;
        mZarAmount = amount;
        mUUID = UUID.randomUUID();
        mIncomeOrExpense = incomeOrExpense;
    }

    public ZAR(String title, double amount, UUID singleUUID, int incomeOrExpense){
        mZarTitle = title;
        mZarAmount = amount;
        mUUID = singleUUID;
        mIncomeOrExpense = incomeOrExpense;
    }
    /**
     * Used when rebuilding rows from the database.
     */
    public ZAR(String title, double amount, UUID singleUUID, int incomeOrExpense, int month,int year){
        mZarTitle = title;
        mZarAmount = amount;
        mUUID = singleUUID;
        mIncomeOrExpense = incomeOrExpense;
        mMonth = month;
        mYear = year;
    }

    /**
     * Includes every field for logging; a null title or UUID prints as "null".
     */
    @Override
    public String toString(){
        return "ZAR:" +
                "mZarTitle='" + mZarTitle + '\'' +
                ", mZarAmount=" + mZarAmount +
                ", mMonth=" + mMonth +
                ", mYear= " + mYear +
                ", mIncomeOrExpense=" + mIncomeOrExpense +
                ", mUUID=" + mUUID +
                ';';

    }

    public String getZarTitle() {
        return mZarTitle;
    }

    public double getZarAmount() {
        return mZarAmount;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public String getMonthString() {
        return "undefined";
    }

    public UUID getUUID(){
        return mUUID;
    }

    public void setTitle(String title){
        mZarTitle = title;
    }

    public void setAmount(double amount){
        mZarAmount = amount;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setYear(int year) {
        mYear = year;
    }

    public void setIncomeOrExpense(int incomeOrExpense){
        mIncomeOrExpense = incomeOrExpense;
    }

    public void setUUID(UUID uuid){
        mUUID = uuid;
    }

}

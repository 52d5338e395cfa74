// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

/**
 * Read-modify-write of one location with no other write in between.
 */
public class Transaction {

    private Transaction() {
    }

    public static Result success(MutableData data) {
        return new Result(true, data);
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        /**
         * Called on the main looper; currentData is the data after the transaction.
         */
        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        private final boolean success;
        private final MutableData data;

        private Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }

        boolean isSuccess() {
            return success;
        }

        MutableData getData() {
            return data;
        }
    }
}

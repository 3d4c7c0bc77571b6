package com.melvivio.comics.google.inapp;

/**
 * Outcome of one in-app billing operation: the billing response code plus a message.
 * The message always ends with the code's description in brackets, e.g.
 * "Setup failed. (response: 3:Billing unavailable)", so that callers can test it with contains().
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        String description = describe(response);
        if (message == null || message.trim().length() == 0) {
            mMessage = description;
        } else {
            mMessage = message + " (response: " + description + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }

    /** "code:text" for a response code of the billing service (0..8) or of IabHelper itself (negative). */
    static String describe(int code) {
        String text;
        switch (code) {
            case IabHelper.BILLING_RESPONSE_RESULT_OK: text = "OK"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED: text = "User canceled"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: text = "Service unavailable"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: text = "Billing unavailable"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: text = "Item unavailable"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: text = "Developer error"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_ERROR: text = "Error"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: text = "Item Already Owned"; break;
            case IabHelper.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: text = "Item not owned"; break;
            case IabHelper.IABHELPER_REMOTE_EXCEPTION: text = "Remote exception while talking to the store"; break;
            case IabHelper.IABHELPER_BAD_RESPONSE: text = "Malformed answer from the store"; break;
            case IabHelper.IABHELPER_VERIFICATION_FAILED: text = "Purchase signature check failed"; break;
            case IabHelper.IABHELPER_SEND_INTENT_FAILED: text = "Could not start the purchase screen"; break;
            case IabHelper.IABHELPER_PAYLOAD_MISMATCH: text = "Purchase payload does not match the request"; break;
            case IabHelper.IABHELPER_MISSING_TOKEN: text = "Purchase has no token"; break;
            case IabHelper.IABHELPER_UNKNOWN_PURCHASE_RESPONSE: text = "Unexpected purchase screen result"; break;
            default: text = "Unknown response"; break;
        }
        return code + ":" + text;
    }
}

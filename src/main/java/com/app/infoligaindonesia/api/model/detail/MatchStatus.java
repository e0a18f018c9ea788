/*
 * Maps integer match status codes to whether play has begun and to a short display label. One
 * shared instance serves every caller, since the constructor is private.
 */
package com.app.infoligaindonesia.api.model.detail;

public final class MatchStatus {

    public static final MatchStatus instance = new MatchStatus();

    private MatchStatus() {
    }

    // true for full time, first half, half time and second half
    public boolean isStarted(int status){
        switch (status){
            case 5:
            case 6:
            case 1:
            case 4:
                return true;
            // Codes 0, 2, 3 and any unlisted code count as not started.
            default:
                return false;
        }
    }

    /**
     * Codes 1 to 6 each have a label, while 0 and any other code give an empty string.
     * MatchModel.getStatusText therefore formats the date for status 0 instead of calling this
     * method.
     */
    public String getStatusLabel(int status) {

        String label;
        switch (status) {
            case 1:
                label = "FT";
                break;
            case 2:
                label = "ditunda";
                break;
            case 5:
                label = "Half Time";
                break;
            case 3:
                label = "dibatalkan";
                break;
            case 4:
                label = "First Half";
                break;
            case 6:
                label = "Second Half";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }
}

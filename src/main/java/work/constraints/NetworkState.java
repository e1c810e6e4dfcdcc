/*
 * An immutable value of four network flags, compared field by field and printed as a bracketed
 * list.
 */
package work.constraints;

/**
 * Holds the state of a network connection.
 */
public final class NetworkState {
    public final boolean metered;
    public final boolean notRoaming;
    public final boolean connected;
    public final boolean validated;

    /**
     * Arguments come in the order connected, validated, metered, not roaming, which differs from
     * the order the fields are declared.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        connected = isConnected;
        validated = isValidated;
        metered = isMetered;
        notRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        NetworkState state = (NetworkState) o;
        return connected == state.connected && validated == state.validated && metered == state.metered && notRoaming == state.notRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag adds to its own hexadecimal digit (1, 16, 256, 4096), so all sixteen flag
        // combinations hash differently; connected and metered alone give 1 + 256 = 257.
        int result = (connected ? 1 : 0);
        if (validated) {
            result += 16;
        }
        if (metered) {
            result += 256;
        }
        return notRoaming ? result + 4096 : result;
    }

    @Override
    public final String toString() {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", connected, validated, metered, notRoaming);
    }
}

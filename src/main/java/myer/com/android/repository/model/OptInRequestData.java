/*
 * Opt-in request for a membership number, state and name, with a yes/no flag.
 */
package myer.com.android.repository.model;

public class OptInRequestData {
    public String name;
    public String membershipNumber;
    public String state;
    public boolean optIn;

    /**
     * Parameters come in the order membership number, state, name, flag, which differs from the
     * field order.
     */
    public OptInRequestData(String membershipNumber, String state, String name, boolean optIn) {
        this.membershipNumber = membershipNumber;
        this.state = state;
        this.optIn = optIn;
        this.name = name;
    }
}

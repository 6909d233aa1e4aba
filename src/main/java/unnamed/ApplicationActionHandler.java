/*
 * Forwards an Event to the owner's client through ApplicationClient.deliverResult, tagged with an
 * operation name chosen by the mode fixed at construction.
 */
package unnamed;

public final class ApplicationActionHandler implements ResultListener {
    public final int mode;
    public final AppHolder owner;

    public ApplicationActionHandler(AppHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(Event event) {
        int i = this.mode;
        AppHolder appHolder = this.owner;
        // mode 0 reports a launch, any other mode a join
        switch(i) {
            case 0:
                ApplicationClient.deliverResult((ApplicationClient) appHolder.client, "launchApplication", event);
                break;
            default:
                ApplicationClient.deliverResult((ApplicationClient) appHolder.client, "joinApplication", event);
        }
    }
}

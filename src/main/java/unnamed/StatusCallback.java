/*
 * Provider2 callback for a VaultPage whose kind selects the behaviour. Kind 0 receives link state;
 * any other kind reports whether an upgrade email was sent, as a toast.
 */
package unnamed;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class StatusCallback implements Provider2 {
    public final int kind;
    public final VaultPage owner;

    public StatusCallback(VaultPage vaultPage, int i) {
        this.kind = i;
        this.owner = vaultPage;
    }

    private final void noop() {}

    @Override
    public void onResult(Object obj) {
        int i = this.kind;
        VaultPage vaultPage = this.owner;
        // Kind 0 stores the LinkState and rebuilds the page, with no toast.
        switch (i) {
            case 0:
                vaultPage.vaultInfo = (LinkState) obj;
                vaultPage.rebuild();
                return;
            default:
                Boolean bool = (Boolean) obj;
                WorkspaceActivity workspaceActivity = vaultPage.activity;
                String message;
                // A null or false result shows the same failure text that onFailure uses.
                // LocaleFlags.arabic selects the alternate-language string in place of the English
                // one.
                if (bool != null && bool.booleanValue()) {
                    message = LocaleFlags.arabic ? "\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0631\u0627\u0628\u0637 \u0627\u0644\u062a\u0631\u0642\u064a\u0629 \u2014 \u062a\u062d\u0642\u0642 \u0645\u0646 \u0628\u0631\u064a\u062f\u0643." : "Upgrade link sent \u2014 check your email.";
                } else {
                    message = LocaleFlags.arabic ? "\u062a\u0639\u0630\u0631 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0628\u0631\u064a\u062f. \u062c\u0631\u0651\u0628 \u0627\u0644\u0631\u0627\u0628\u0637 \u0623\u0639\u0644\u0627\u0647." : "Couldn't send the email. Try the link above instead.";
                }
                workspaceActivity.showToast(message);
                return;
        }
    }

    @Override
    public void onFailure() {
        // A failed kind-0 load leaves the page unchanged, while other kinds tell the user the
        // email could not be sent.
        switch (this.kind) {
            case 0:
                return;
            default:
                this.owner.activity.showToast(LocaleFlags.arabic ? "\u062a\u0639\u0630\u0631 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0628\u0631\u064a\u062f. \u062c\u0631\u0651\u0628 \u0627\u0644\u0631\u0627\u0628\u0637 \u0623\u0639\u0644\u0627\u0647." : "Couldn't send the email. Try the link above instead.");
                return;
        }
    }
}

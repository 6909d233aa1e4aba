/*
 * Adapts a platform View.AccessibilityDelegate so callers can drive it through one wrapper object.
 * Most methods pass their arguments straight to the wrapped delegate and return its result. The
 * exceptions are initializeNodeInfo, which unwraps a compat node, and getNodeProvider, which wraps
 * any provider it gets. performAction also adds a fallback for the clickable-span action. It reads
 * span references that the view stores in its tags and clicks a span only if that span still
 * appears in the view's current text.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.infinite4ktv.player.mobile.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Forwards accessibility calls to a platform {@link View.AccessibilityDelegate}.
 */
public class AccessibilityDelegateWrapper {
    /**
     * Receives every forwarded call; the no-argument constructor fills it with the shared default
     * instance.
     */
    public final View.AccessibilityDelegate delegate;
    /**
     * Built once per wrapper in the constructor from this wrapper.
     */
    public final AccessibilityDelegateBridge bridge;
    /**
     * One plain platform delegate shared by every wrapper made with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE;

    static  {
        DEFAULT_DELEGATE=new View.AccessibilityDelegate();
    }

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(final View.AccessibilityDelegate originalDelegate) {
        this.delegate = originalDelegate;
        // The delegate field is assigned first, so it is already set when this wrapper is handed
        // to the bridge.
        AccessibilityDelegateBridge bridge = new AccessibilityDelegateBridge(this);
        this.bridge = bridge;
    }

    public boolean dispatchPopulateEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the delegate supplies no provider; otherwise each call creates a new
     * wrapper around the provider.
     */
    public NodeProviderWrapper getNodeProvider(final View view) {
        final AccessibilityNodeProvider accessibilityNodeProvider = this.delegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProvider != null) {
            return new NodeProviderWrapper(accessibilityNodeProvider);
        }
        return null;
    }

    public void initializeEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void initializeNodeInfo(final View view, final AccessibilityNodeInfoCompat nodeInfo) {
        // Passes the platform node held inside the compat object, because the platform delegate
        // only accepts that type.
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.nodeInfo);
    }

    public void populateEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean requestSendEvent(final ViewGroup viewGroup, final View view, final AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    /**
     * The delegate always runs first. The span fallback runs only when the delegate returns false,
     * the action is the clickable-span id and a bundle is present. Within that fallback, any
     * failed step returns false rather than the delegate's result.
     */
    public boolean performAction(final View view, final int action, final Bundle bundle) {
        // Views with no stored action list are treated as having none, so the scan below does
        // nothing.
        List actions = (List) view.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.EMPTY_LIST;
        }
        // Scans for the matching action; the position found is not used.
        for (int index = 0; index < actions.size() && ((AccessibilityActionWrapper) actions.get(index)).getId() != action; index++) {}
        final boolean performed = this.delegate.performAccessibilityAction(view, action, bundle);
        if (!performed && action == R.id.accessibility_action_clickable_span && bundle != null) {
            // A bundle without the span id gives -1, which is then looked up like any other key.
            final int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            final SparseArray spanRefs = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (spanRefs != null) {
                // Spans are held through weak references; a missing entry or a cleared reference
                // ends in false below.
                final Reference clickableSpanReference = (WeakReference) spanRefs.get(spanId);
                if (clickableSpanReference != null) {
                    final ClickableSpan clickableSpan = (ClickableSpan) clickableSpanReference.get();
                    if (clickableSpan != null) {
                        // Text comes from a freshly created node, so the check uses the view's
                        // current text; non-Spanned text leaves the spans array null and the loop
                        // never runs.
                        final CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans = null;
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        // Only click the span if it is still part of the view's text.
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; ++spanIndex) {
                            // The match uses equals, so only the same span object (or one equal to
                            // it) found in the text is clicked.
                            if (clickableSpan.equals(spans[spanIndex])) {
                                clickableSpan.onClick(view);
                                return true;
                            }
                        }
                    }
                }
            }
            // Reached whenever the span fallback cannot click, at any step of the lookup.
            return false;
        }
        // For every other action, or for the span action without a bundle, the delegate's answer
        // is returned unchanged.
        return performed;
    }

    public void sendEvent(final View view, final int eventType) {
        this.delegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendEventUnchecked(final View view, final AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}

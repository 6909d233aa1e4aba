/*
 * On each activity creation, hooks lifecycle reporting into that activity. On API 29 and later it
 * registers per-activity callbacks. On every version it adds one tagged LifecycleFragment if none
 * exists.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

public final class LifecycleInitializer extends ActivityCallbacks
{
	@Override
	public void onActivityCreated( Activity activity, Bundle savedInstanceState )
	{
		if ( Build.VERSION.SDK_INT >= 29 )
		{
			activity.registerActivityLifecycleCallbacks( new LifecycleFragment.LifecycleCallbacks() );
		}
		FragmentManager fragmentManager = activity.getFragmentManager();
		// The tag lookup avoids a second fragment when a restored activity already holds one.
		if ( fragmentManager.findFragmentByTag( "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag" ) == null )
		{
			fragmentManager.beginTransaction()
					.add( new LifecycleFragment( 0 ), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag" )
					.commit();
			// Commit is asynchronous, so this attaches the fragment immediately.
			fragmentManager.executePendingTransactions();
		}
	}
}

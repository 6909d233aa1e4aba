/*
 * Builds a two-column settings screen that picks which live channels, movies and series stay
 * visible: the left column holds three content-type tabs and the category list, and the right
 * column lists the items of the open category. Clicking a category allows or hides all of its
 * items, while clicking an item toggles only that item; both write to the activity's content
 * filter, schedule a settings save and then rebuild both columns from the filter's data.
 * contentType, categories and selectedCategory are the shared state every rebuild reads.
 * createCategoryView and createView must run before the data methods, which write into the tab
 * row, header and adapters those two create.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsPage extends BasePage implements SectionListener
{
	/**
	 * Tab i in tabRow stands for CONTENT_TYPES[i]; updateTabStyles and the tab names array depend
	 * on this order matching.
	 */
	public static final XtreamContentType[] CONTENT_TYPES =
	{
			XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES
	};

	public XtreamContentType contentType = XtreamContentType.LIVE;
	/**
	 * Holds the list returned by the filter's contentByType for the current type, or a new empty
	 * list while that type has no entry.
	 */
	public List<Category> categories = new ArrayList<>();

	// Левая колонка.
	public KeyGridView categoryList;
	public ItemListAdapter categoryAdapter;
	public LinearLayout tabRow;

	// Правая колонка.
	public KeyGridView itemList;
	public ItemListAdapter itemAdapter;
	public TextView headerText;

	// Категория, открытая справа.
	public Category selectedCategory;

	public final WorkspaceActivity workspace;

	public SettingsPage( WorkspaceActivity workspace )
	{
		super( workspace );
		this.workspace = workspace;
	}

	// BasePage.

	@Override
	public final PageType getPageType()
	{
		return PageType.SETTINGS;
	}

	@Override
	public final View createCategoryView()
	{
		WorkspaceActivity context = workspace;
		ViewGroup panel = UiStyles.createVerticalLayout( context );

		TextView title = UiStyles.createText( context,
				LocaleFlags.rtl ? "المحتوى المسموح" : "Allowed content",
				20f, UiStyles.weightBold, UiStyles.colorError );
		UiStyles.setPaddingDp( title, 6f, 2f, 6f, 10f );
		panel.addView( title );

		tabRow = UiStyles.createHorizontalLayout( context );
		// Indexed in parallel with CONTENT_TYPES, so both arrays must keep the same length and
		// order.
		String[] names = LocaleFlags.rtl
				? new String[] { "القنوات", "الأفلام", "المسلسلات" }
				: new String[] { "Live TV", "Movies", "Series" };
		for ( int i = 0; i < CONTENT_TYPES.length; i++ )
		{
			// A final local per pass, so each tab's click lambda captures its own type rather than
			// the loop index.
			final XtreamContentType type = CONTENT_TYPES[ i ];
			TextView tab = UiStyles.createText( context, names[ i ],
					13f, UiStyles.weightMedium, UiStyles.colorWarning );
			tab.setGravity( Gravity.CENTER );
			UiStyles.setPaddingDp( tab, 12f, 0f, 12f, 0f );
			UiStyles.applyFocusStyle( tab, 999f );
			tab.setOnClickListener( v -> onContentTypeSelected( type ) );

			LinearLayout.LayoutParams lp = UiStyles.createLayoutParams(
					context, ViewGroup.LayoutParams.WRAP_CONTENT, 30f );
			UiStyles.applyMargins( context, lp, 0f, 0f, 6f, 0f );
			tabRow.addView( tab, lp );
		}
		// Runs after all tabs are added, so every child exists to be styled as active or inactive.
		updateTabStyles();

		LinearLayout.LayoutParams tabsLp = UiStyles.createWrapParams();
		UiStyles.applyMargins( context, tabsLp, 4f, 0f, 0f, 8f );
		panel.addView( tabRow, tabsLp );

		TextView note = UiStyles.createText( context, LocaleFlags.rtl
						? "زر OK يسمح بالفئة كاملة أو يخفيها. اضغط → لاختيار عناصر بعينها."
						: "OK allows or hides a whole category. Press → to pick single items.",
				12f, UiStyles.weightRegular, UiStyles.colorChipText );
		UiStyles.setPaddingDp( note, 6f, 0f, 6f, 8f );
		panel.addView( note );

		// The hover callback opens whichever category gets focus, so the right column follows the
		// focus as it moves down the list.
		categoryAdapter = new ItemListAdapter( context, this::onCategoryClick, this::onCategoryHover );
		categoryList = WidgetFactory.createGridView(
				context, 1,
				2f, 0f );
		categoryList.setAdapter( categoryAdapter );
		categoryList.setOnKeyInterceptListener( this::onCategoryKeyIntercept );
		// Zero height with weight 1 lets the list take the space left under the title, tabs and
		// note.
		panel.addView( categoryList,
				new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
						0, 1f ) );

		return panel;
	}

	@Override
	public final View createView()
	{
		WorkspaceActivity context = workspace;
		ViewGroup panel = UiStyles.createVerticalLayout( context );
		UiStyles.setPaddingDp( panel, 24f, 18f, 24f, 12f );

		headerText = UiStyles.createText( context, "",
				20f, UiStyles.weightBold, UiStyles.colorError );
		panel.addView( headerText );

		TextView hint = UiStyles.createText( context, LocaleFlags.rtl
						? "زر OK يُظهر عنصرًا أو يخفيه. ما يضيفه المزوّد لاحقًا يبقى مخفيًا "
								+ "حتى تسمح به."
						: "OK shows or hides one item. New items from your provider stay "
								+ "hidden until you allow them.",
				12.5f, UiStyles.weightRegular, UiStyles.colorWarning );
		LinearLayout.LayoutParams hlp = UiStyles.createMatchWrapParams();
		UiStyles.applyMargins( context, hlp, 0f, 4f, 0f, 10f );
		panel.addView( hint, hlp );

		// No hover callback, so moving the focus across items changes nothing until OK is pressed.
		itemAdapter = new ItemListAdapter( context, this::onItemClick, null );
		itemList = WidgetFactory.createGridView(
				context, 2,
				2f, 12f );
		itemList.setAdapter( itemAdapter );
		itemList.setOnKeyInterceptListener( this::onItemKeyIntercept );
		panel.addView( itemList,
				new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
						0, 1f ) );

		return panel;
	}

	@Override
	public final void requestInitialFocus()
	{
		// Focuses the category list when it has rows, otherwise the first tab, which exists
		// because createCategoryView always adds three.
		if ( categoryList != null && categoryAdapter.items.size() > 0 )
		{
			categoryList.requestFocus();
		} else if ( tabRow != null )
		{
			tabRow.getChildAt( 0 ).requestFocus();
		}
	}

	@Override
	public final void onShown()
	{
		// The page listens before reloading, so data for the current type that arrives after the
		// load starts triggers onChannelsLoaded; onHidden removes the listener so a hidden page is
		// not rebuilt.
		activity.contentFilter.addListener( this );
		reloadCategories();
	}

	@Override
	public final void onHidden()
	{
		activity.contentFilter.removeListener( this );
	}

	// SectionListener.

	@Override
	public final void onChannelsFailed( XtreamContentType type )
	{
	}

	@Override
	public final void onChannelsLoaded( XtreamContentType type, List list, boolean finished )
	{
		// Loads of other types are ignored; the list and finished flag are unused because
		// refreshCategories rereads the filter, so every delivery, partial or final, rebuilds the
		// columns.
		if ( type == contentType )
		{
			refreshCategories();
		}
	}

	// === Клики ===

	/** Левый список клавиши не перехватывает. */
	private boolean onCategoryKeyIntercept( int keyCode, KeyEvent event )
	{
		// Always false, so the category grid handles every key itself.
		return false;
	}

	/** Правая колонка перехватывает «влево» и возвращает фокус к списку. */
	private boolean onItemKeyIntercept( int keyCode, KeyEvent event )
	{
		// Left moves focus to the item on the left in the grid, or else back to the category list,
		// and consumes the key. All other keys pass through.
		if ( keyCode == KeyEvent.KEYCODE_DPAD_LEFT )
		{
			View focused = itemList.findFocus();
			View next = focused != null ? focused.focusSearch( View.FOCUS_LEFT ) : null;
			// A move is followed only when the focus search finds a different view inside
			// itemList; a target outside the grid falls through to the category list instead.
			if ( next != null && next != focused && DashboardPage.isDescendant( next, itemList ) )
			{
				next.requestFocus();
				return true;
			}
			// The release of a Left that moved within the grid only ends that move.
			if ( event.getAction() == KeyEvent.ACTION_DOWN )
			{
				categoryList.requestFocus();
			}
			return true;
		}
		return false;
	}

	/** Фокус перешёл на категорию — раскрыть её в правой колонке. */
	private void onCategoryHover( int index )
	{
		selectCategory( index );
	}

	/** Клик на категорию — переключить её целиком. */
	private void onCategoryClick( int index )
	{
		// Guards against stale indexes, for example a click arriving after the list was rebuilt
		// shorter.
		if ( index < 0 || index >= categories.size() )
		{
			return;
		}

		ContentFilter filter = activity.contentFilter;
		ContentHelper2 helper = activity.contentHelper.getHelper();
		Category cm = categories.get( index );
		List<ContentItem> items = cm.items;
		String catName = cm.name;
		int total = items.size();

		int allowed = 0;
		for ( ContentItem item : items )
		{
			if ( helper.matches( item, catName ) ) ++allowed;
		}

		// Hides the whole category only when every item is already allowed; otherwise it allows
		// all. Example: 3 of 5 allowed makes all 5 allowed, and 5 of 5 hides them. An empty
		// category has 0 == 0 and is therefore set to hidden.
		boolean makeAllowed = ( allowed != total );
		filter.setCategoryAllowed( catName, contentType, makeAllowed );
		activity.scheduleSettingsSave();

		// Rebuild both columns with the new states; the clicked category stays open.
		selectedCategory = cm;
		refreshCategories();
	}

	/** Клик на элемент — переключить allow/deny. */
	private void onItemClick( int index )
	{
		// selectedCategory is null until selectCategory runs, so item clicks before any category
		// opens are ignored.
		Category cm = selectedCategory;
		if ( cm == null || index < 0 || index >= cm.items.size() )
		{
			return;
		}

		String catName = cm.name;
		ContentItem item = cm.items.get( index );

		ContentFilter filter = activity.contentFilter;
		ContentHelper2 helper = activity.contentHelper.getHelper();

		// Flips the item's current state as the helper reports it for this category.
		boolean makeAllowed = !helper.matches( item, catName );
		filter.setItemAllowed( catName, contentType, item, makeAllowed );
		activity.scheduleSettingsSave();

		// The rebuild recomputes the left-column counts and reopens selectedCategory, so the
		// toggled item is shown with its new state.
		refreshCategories();
	}

	// === Данные списков ===

	private void onContentTypeSelected( XtreamContentType type )
	{
		// Choosing the tab that is already active skips the reload, so the open category is kept.
		if ( contentType == type ) return;
		contentType = type;
		updateTabStyles();
		reloadCategories();
	}

	public final void updateTabStyles()
	{
		WorkspaceActivity context = workspace;
		// Needs tabRow from createCategoryView; child i is styled as active when CONTENT_TYPES[i]
		// equals contentType.
		for ( int i = 0; i < tabRow.getChildCount(); i++ )
		{
			TextView tab = (TextView) tabRow.getChildAt( i );
			boolean active = CONTENT_TYPES[ i ] == contentType;

			// The active tab gets a filled rounded background and the others a transparent
			// bordered one; the overlay drawable is passed alongside it for the focus state.
			tab.setBackground( UiStyles.createFocusStateDrawable(
					active
							? UiStyles.createRoundedDrawable(
									context, UiStyles.colorPrimarySubtle, 999f )
							: UiStyles.createBorderedDrawable( context,
									Color.TRANSPARENT, 999f,
									1f,
									UiStyles.colorDivider ),
					UiStyles.createRoundedDrawable(
							context, UiStyles.colorOverlay, 999f ) ) );

			tab.setTextColor( active
					? UiStyles.colorPrimary
					: UiStyles.colorWarning );
		}
	}

	public final ItemRow buildCategoryRow( Category category )
	{
		ContentHelper2 helper = activity.contentHelper.getHelper();
		List<ContentItem> items = category.items;
		String catName = category.name;

		int allowed = 0;
		for ( ContentItem item : items )
		{
			if ( helper.matches( item, catName ) ) ++allowed;
		}
		int total = category.items.size();

		// 1 — всё разрешено, 2 — частично, 3 — всё скрыто.
		int state = allowed == 0 ? 3 : allowed == total ? 1 : 2;
		// The label from labelFor is the row key that selectCategory later matches through
		// selectedKey.
		return new ItemRow( state, ContentHelper2.labelFor( category, contentType ),
				catName, allowed + "/" + total );
	}

	public final void reloadCategories()
	{
		categories = new ArrayList<>();
		// Clearing the selection makes a newly chosen type open at its first category.
		selectedCategory = null;

		ContentFilter filter = activity.contentFilter;
		// Starts a load only when the filter has no entry for this type, so data already loaded is
		// reused.
		if ( filter.contentByType.get( contentType ) == null )
		{
			filter.load( contentType, false, this );
		}

		// Runs at once, so the header reads "Loading…" until the filter delivers data.
		refreshCategories();
	}

	public final void refreshCategories()
	{
		List<Category> now
				= activity.contentFilter.contentByType.get( contentType );
		categories = now != null ? now : new ArrayList<>();

		List<ItemRow> rows = new ArrayList<>();
		for ( Category category : categories )
		{
			rows.add( buildCategoryRow( category ) );
		}
		// Refills the adapter's own list in place instead of replacing it.
		categoryAdapter.items.clear();
		categoryAdapter.items.addAll( rows );
		categoryAdapter.notifyDataChanged();

		// With no categories, the header reads "Loading…" (or an empty note once loaded) and the
		// right column is emptied.
		if ( categories.isEmpty() )
		{
			if ( now == null )
			{
				headerText.setText( LocaleFlags.rtl ? "جارٍ التحميل…" : "Loading…" );
			} else
			{
				headerText.setText( LocaleFlags.rtl ? "لا توجد فئات" : "No categories" );
			}
			itemAdapter.items.clear();
			itemAdapter.items.addAll( new ArrayList<>() );
			itemAdapter.notifyDataChanged();
			return;
		}

		int start = 0;
		Category current = selectedCategory;
		if ( current != null )
		{
			// indexOf returns -1 when the old category is not in the new list, and Math.max turns
			// that into 0, the first category.
			start = Math.max( 0, categories.indexOf( current ) );
		}
		selectCategory( start );
	}

	public final void selectCategory( int index )
	{
		// Out-of-range indexes are ignored, including any index when categories is empty.
		if ( index < 0 || index >= categories.size() ) return;

		Category cm = categories.get( index );
		selectedCategory = cm;

		String key = ContentHelper2.labelFor( cm, contentType );
		String catName = cm.name;

		// Перерисовать строку, с которой ушло выделение, и новую.
		int previous = categoryAdapter.indexOfKey( categoryAdapter.selectedKey );
		categoryAdapter.selectedKey = key;
		int next = categoryAdapter.indexOfKey( key );
		if ( previous >= 0 )
		{
			categoryAdapter.notifyItemChanged( previous );
		}
		if ( next >= 0 && next != previous )
		{
			categoryAdapter.notifyItemChanged( next );
		}
		headerText.setText( catName );

		ContentHelper2 helper = activity.contentHelper.getHelper();
		List<ItemRow> rows = new ArrayList<>();
		for ( ContentItem item : cm.items )
		{
			String label = ContentHelper2.itemLabel( contentType, item.id );
			boolean allowed = helper.matches( item, catName );
			// Item rows use only state 1 or 3, since a single item has no partial state, and they
			// carry no count text.
			rows.add( new ItemRow( allowed ? 1 : 3, label, item.title, null ) );
		}
		itemAdapter.items.clear();
		itemAdapter.items.addAll( rows );
		itemAdapter.notifyDataChanged();
	}
}

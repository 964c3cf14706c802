/*
 * Shows a paged grid of recent wallpapers fetched as JSON arrays through the application's request
 * queue, and falls back to rows stored in "tbl_recent" when the network check fails. onCreateView
 * builds the views and the adapter, starts loadWallpapers, and wires three triggers: reaching the
 * bottom calls loadNextPage, pull-to-refresh calls refreshWallpapers, and a tap opens the slider.
 * All loads share the offset and canLoadMore fields: each response moves offset forward and allows
 * loading again. A tap copies the current list into WallpaperHolder.wallpapers before the slider
 * starts, and every third tap, counted in the static MainActivity.adCounter, shows an interstitial
 * first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.superheroeswallpaper.superheroes.activities.ActivityImageSlider;
import com.superheroeswallpaper.superheroes.activities.ActivitySearch;
import com.superheroeswallpaper.superheroes.activities.MainActivity;
import com.superheroeswallpaper.superheroes.activities.MyApplication;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows recent wallpapers in a three-column grid. Pages are fetched by the "no" value of the last
 * item received, and the first page is mirrored into "tbl_recent" so it can be shown when offline.
 */
public class RecentFragment extends Fragment {

    /**
     * Kept after inflation so addAdsBanner can find the banner container on every resume.
     */
    public View rootView;
    /**
     * Empty-state view, shown when the first page comes back with no items and hidden at the start
     * of an online refresh.
     */
    public View noItemLayout;
    /**
     * Backs the grid: the adapter is built over this same list, and the slider gets a copy of it
     * on each tap.
     */
    public ArrayList<Wallpaper> wallpapers;
    public WallpaperAdapter adapter;
    /**
     * Checked before the first load and before each refresh; loadNextPage does not check it and
     * handles failure in its error callback instead.
     */
    public NetworkChecker networkChecker;
    /**
     * Stays null until onCreateView assigns it, so setRefreshing must not be called before that.
     */
    public SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Holds the "no" field of the last item parsed, or the count of the cached rows shown.
     * loadNextPage sends it back as the offset, so it only moves forward as pages arrive.
     */
    public String offset = "0";
    /**
     * Bottom indicator used only for page loads; the first page and refreshes use the swipe
     * spinner instead.
     */
    public ProgressBar progressBar;
    /**
     * Cleared while a request is in flight and set again on success or error, so scrolling cannot
     * start overlapping page loads.
     */
    public boolean canLoadMore = true;
    /**
     * Anchor view for the offline snackbar.
     */
    public RelativeLayout parentLayout;

    public RecyclerView recyclerView;
    /**
     * Local store whose "tbl_recent" table holds the first page for offline display.
     */
    public CategoryDatabase recentDb;

    /**
     * The order matters: views, list and adapter must all exist before loadWallpapers runs,
     * because its callbacks and offline branch use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        parentLayout = rootView.findViewById(R.id.lyt_parent);
        noItemLayout = rootView.findViewById(R.id.lyt_no_item);
        // Without this, onCreateOptionsMenu is never called and the search item does not appear.
        setHasOptionsMenu(true);
        recentDb = new CategoryDatabase(getActivity());
        networkChecker = new NetworkChecker(getActivity());

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner cycles through these four colours in order.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        // The first load starts below at once, so the spinner is shown before any data exists.
        setRefreshing(true);

        progressBar = rootView.findViewById(R.id.progressBar);
        wallpapers = new ArrayList<>();
        // The adapter shares this list, so items added later appear after notifyDataSetChanged.
        // The offline branch of loadWallpapers replaces both the list and the adapter.
        adapter = new WallpaperAdapter(getActivity(), wallpapers);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Lets the RecyclerView skip resizing itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        // Adds the spacing from the given dimension resource between grid cells.
        recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(), R.dimen.grid_space_wallpaper));
        recyclerView.setAdapter(adapter);

        // Runs before the listeners below are attached; its results arrive asynchronously, so the
        // listeners are in place by then.
        loadWallpapers();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page loads once the list cannot scroll further down.
                if (!recyclerView.canScrollVertically(View.FOCUS_DOWN) && (dy > 0) && canLoadMore) {
                    // Reached only on a real downward scroll. A layout pass reports dy 0 and does
                    // not trigger it.
                    loadNextPage();
                }
            }
        });

        // The pull gesture already shows the spinner itself, so only the reload is started here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWallpapers();
            }
        });

        adapter.setOnItemClickListener(new WallpaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Wallpaper wallpaper, int pos) {
                // Every third tap goes through the ad manager before the slider opens.
                if (MainActivity.adCounter == 3) {
                    // Reset to 1, not 0: the next two taps count up to 3 and the one after shows
                    // the ad, so the cycle stays three taps.
                    MainActivity.adCounter = 1;
                    // The slider opens only from the ad manager's close callback, so the tap takes
                    // effect after the ad is dismissed.
                    AdManager.getInstance().showInterstitialAd(getActivity(), new AdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getActivity(), ActivityImageSlider.class);
                            // pos is passed through unchanged as the index into the copied list.
                            intent.putExtra("POSITION_ID", pos);
                            // The slider reads this shared list and uses POSITION_ID as an index
                            // into it. It is refilled only after the ad closes, so pages loaded
                            // meanwhile are included.
                            WallpaperHolder.wallpapers.clear();
                            WallpaperHolder.wallpapers.addAll(wallpapers);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Counts this tap toward the next ad: starting from 1, taps raise it to 2 and
                    // then 3, and the tap after that shows the ad.
                    MainActivity.adCounter++;
                    // Same list copy and launch as the ad path, but done at once.
                    Intent intent = new Intent(getActivity(), ActivityImageSlider.class);
                    intent.putExtra("POSITION_ID", pos);
                    WallpaperHolder.wallpapers.clear();
                    WallpaperHolder.wallpapers.addAll(wallpapers);
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    /**
     * The banner is loaded again on every resume, not only when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        addAdsBanner();
    }

    /**
     * Always requests offset 0. The cache table is cleared only when the answer comes, so on error
     * it keeps the rows stored before.
     */
    public final void loadWallpapers() {
        // The offset is fixed at 0, so this call always restarts paging from the first page.
        String url = "https://api.example/superhero_wallpaper/api/api.php?action=get_recent&offset=0";
        if (networkChecker.isNetworkAvailable()) {
            // Stops scroll-triggered page loads while the first page is pending.
            canLoadMore = false;
            JsonArrayRequest jsArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The spinner actually hides 200 ms later, through setRefreshing.
                    setRefreshing(false);
                    canLoadMore = true;
                    // Cleared before any item is added, so the table ends up holding only the
                    // items of this response that parsed.
                    recentDb.clearTable("tbl_recent");
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                // After the loop, offset holds the last item's "no", which the
                                // next page request starts from.
                                offset = object.getString("no");
                                String id = object.getString("image_id");
                                String title = object.getString("image_upload");
                                String url = object.getString("image_url");
                                String nType = object.getString("type");
                                int nView = object.getInt("view_count");
                                int nDownload = object.getInt("download_count");
                                String featured = object.getString("featured");
                                String tags = object.getString("tags");
                                String cid = object.getString("category_id");
                                String cname = object.getString("category_name");

                                Wallpaper wallpaper = new Wallpaper(id, title, url, nType, nView, nDownload, featured, tags, cid, cname);
                                wallpapers.add(wallpaper);
                                // Each parsed item is stored as well as shown, so the table
                                // mirrors the visible first page.
                                recentDb.addWallpaper(wallpaper, "tbl_recent");
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                // A malformed item is skipped and the remaining items are still
                                // added.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Stays visible until refreshWallpapers hides it again.
                        noItemLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    canLoadMore = true;
                    setRefreshing(false);
                    // isAdded guards the calls to getResources and getActivity, which need an
                    // attached fragment.
                    if (isAdded()) Toast.makeText(getActivity(), getResources().getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                }
            });
            // Sent through the application-wide request queue; the callbacks above run when it
            // completes.
            MyApplication.getInstance().addToRequestQueue(jsArrayRequest);
        } else {
            // Offline: show the wallpapers cached in the local table.
            setRefreshing(false);
            // Replaces the list and adapter objects, so later appends and clears act on the cached
            // list.
            wallpapers = recentDb.getAllWallpapers("tbl_recent");
            // The stored rows are the first page, numbered from 1, so the next page follows them.
            offset = String.valueOf(wallpapers.size());
            // A new adapter is needed because the previous one still refers to the old list
            // object.
            adapter = new WallpaperAdapter(getActivity(), wallpapers);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shown when a page load fails and when a refresh finds no network. Retry turns the spinner on
     * and calls refreshWallpapers, which checks the network again and can show this snackbar
     * again.
     */
    public final void buildOfflineSnackbar() {
        Snackbar snackbar = Snackbar.make(parentLayout, getResources().getString(R.string.msg_offline), Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.option_retry), view -> {
            setRefreshing(true);
            refreshWallpapers();
        });
        snackbar.show();
    }

    /**
     * Looks up the container in rootView each time, so it relies on onCreateView having run first.
     */
    public final void addAdsBanner() {
        LinearLayout adsBanner = rootView.findViewById(R.id.ads_banner);
        MyApplication.getInstance().loadBannerAd(getActivity(), adsBanner);
    }

    /**
     * Appends the page after the current offset. Unlike the first page, these items are not
     * written to the cache.
     */
    public final void loadNextPage() {
        // For example, if the last item received had "no" equal to "20", this request ends with
        // offset=20.
        String url = "https://api.example/superhero_wallpaper/api/api.php?action=get_recent&offset=" + offset;
        // Set before the request is queued so further scroll events are ignored until a callback
        // sets it back.
        canLoadMore = false;
        progressBar.setVisibility(View.VISIBLE);
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                // Results are applied after 1500 ms so the progress bar stays visible. The Handler
                // posts to the looper of the thread that delivers the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Also hides the swipe spinner in case a refresh had shown it.
                        setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Loading is allowed again only after the delayed results are applied, so
                        // no new page starts during the 1500 ms wait.
                        canLoadMore = true;
                        // An empty page leaves offset unchanged, so the next scroll to the bottom
                        // requests the same offset again.
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject object = response.getJSONObject(i);
                                    // Each item overwrites offset, so after the loop it holds the
                                    // last item's "no".
                                    offset = object.getString("no");
                                    String id = object.getString("image_id");
                                    String title = object.getString("image_upload");
                                    String url = object.getString("image_url");
                                    String nType = object.getString("type");
                                    int nView = object.getInt("view_count");
                                    int nDownload = object.getInt("download_count");
                                    String featured = object.getString("featured");
                                    String tags = object.getString("tags");
                                    String cid = object.getString("category_id");
                                    String cname = object.getString("category_name");

                                    // Appended after the existing items, so earlier positions keep
                                    // their indices.
                                    wallpapers.add(new Wallpaper(id, title, url, nType, nView, nDownload, featured, tags, cid, cname));
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, 1500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides both indicators, because either may be showing when the error arrives.
                progressBar.setVisibility(View.GONE);
                setRefreshing(false);
                canLoadMore = true;
                // The snackbar's retry reloads from offset 0 instead of retrying this page.
                if (isAdded()) buildOfflineSnackbar();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsArrayRequest);
    }

    /**
     * Online: clears the grid and reloads from the start after 1000 ms. Offline: keeps the items
     * already shown.
     */
    public final void refreshWallpapers() {
        if (networkChecker.isNetworkAvailable()) {
            // Hides any empty-state view left over from an earlier empty first page.
            noItemLayout.setVisibility(View.GONE);
            // Clearing the shared list and notifying the adapter empties the grid at once, before
            // the delayed reload fills it again.
            wallpapers.clear();
            adapter.notifyDataSetChanged();
            // loadWallpapers runs 1000 ms later and checks the network again at that point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWallpapers();
                }
            }, 1000);
        } else {
            // Hides a spinner that was started by the pull gesture or by the snackbar's Retry.
            setRefreshing(false);
            buildOfflineSnackbar();
        }
    }

    /**
     * Showing is immediate, but hiding runs 200 ms later. A pending hide still fires even if
     * setRefreshing(true) is called within that window.
     */
    public final void setRefreshing(final boolean refreshing) {
        if (refreshing) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // The no-argument Handler binds to the calling thread's looper, so this method must be
            // called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search item defined in the menu resource to the host's options menu.
        inflater.inflate(R.menu.menu_search_wallpaper, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            // Opens the search screen; no result is expected back.
            startActivity(new Intent(getActivity(), ActivitySearch.class));
        }
        // Returns false even for search, so the selection is not reported as consumed.
        return false;
    }
}

/*
 * Feeds a ListView of apps awaiting updates, mixing app rows with native ad rows. The constructor
 * and updateList copy the given apps and insert placeholder entries at ad positions, and
 * getItemViewType applies the same position rule, so getView draws an ad from AdsHandler at those
 * slots and a recycled app row elsewhere. Each app row asks AppListManager for its package status,
 * queues a load when none is known, and shows a spinner or an update button that opens
 * DownLoadAppDetails. Filtering matches names against the unpadded list and rebuilds the shown
 * list through updateList.
 */
package softwareupdate.dailyuseapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.softwareupdate.dailyuseapps.R;

import app.installed.AppDetail;
import app.installed.AppListManager;

import engine.app.adshandler.AdsHandler;
import engine.app.utils.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAppsAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * The apps as given to the constructor, without ad placeholders; filtering always searches
     * this list, and updateList does not change it.
     */
    private List<AppDetail> originalItems;
    /**
     * The list the ListView shows, with placeholders at ad positions; getCount, getItem and
     * getView all index into it.
     */
    private List<AppDetail> displayedItems;
    /**
     * Written by performFiltering and read by publishResults, which passes it to updateList.
     */
    private ArrayList<AppDetail> filteredItems;
    private String updateType;

    public DownloadedAppsAdapter(Context context, List<AppDetail> downloadedAppsList, String updateType
   ) {
        this.context = context;
        // Both lists are shallow copies: the caller's list can change without affecting the
        // adapter, but the AppDetail objects are shared, so setLoading and setStatus in getView
        // also change the caller's items.
        this.displayedItems = new ArrayList<>(downloadedAppsList);


        this.originalItems = new ArrayList<>(downloadedAppsList);
        this.updateType = updateType;

        // The loop bound is re-read after each insertion, so the list grows as it goes.
        // Placeholders land at index 2 and then at 16, 24, 32 and so on, since i > 8 excludes 8.
        // With 20 apps: insert at 2 (size 21), insert at 16 (size 22), and 24 is past the end, so
        // the loop stops. Because insertion needs i < size, a placeholder always precedes a real
        // app: 2 apps get no ad, 3 apps get one before the third.
        for (int i = 0; i < displayedItems.size(); i++) {
            if (i == 2 || (i % 8 == 0 && i > 8)) {
                displayedItems.add(i, createAdPlaceholder()); // Insert ad placeholder
            }
        }
    }

    /**
     * The placeholder only reserves a slot: getView never reads its fields, since its index has
     * view type 0 and is drawn as an ad.
     */
    private AppDetail createAdPlaceholder() {
        AppDetail placeholder = new AppDetail();
        placeholder.setName("demo");
        placeholder.setInstallDate("demo");
        placeholder.setApkSize("demo");
        placeholder.setPackageName("demo");
        placeholder.setIcon(context.getResources().getDrawable(R.drawable.app_icon100));
        placeholder.setInstallTime(1);
        placeholder.setVersionName("demo");
        return placeholder;
    }


    /**
     * Reports false when there is no active network as well as when the active one is not
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.isConnected());
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                filteredItems = new ArrayList<>();

                if (charSequence != null && charSequence.length() != 0) {
                    // Both the query and each name are lowercased with the device's default
                    // locale, and a name must start with the query: "cal" matches "Calculator" but
                    // not "My Calculator".
                    charSequence = charSequence.toString().toLowerCase();

                    // Filter the list based on app name and show in the same style
                    for (int i = 0; i < originalItems.size(); i++) {
                        if (String.valueOf(originalItems.get(i).getName()).toLowerCase().startsWith(charSequence.toString())) {
                            // Matches are fresh objects carrying name, size, install time, install
                            // date, package name and icon; version name, status and loading flag
                            // are not copied.
                            AppDetail appDetail = new AppDetail();
                            appDetail.setName(originalItems.get(i).getName());
                            appDetail.setApkSize(originalItems.get(i).getApkSize());
                            appDetail.setInstallTime(originalItems.get(i).getInstallTime());
                            appDetail.setInstallDate(originalItems.get(i).getInstallDate());
                            appDetail.setPackageName(originalItems.get(i).getPackageName());
                            appDetail.setIcon(originalItems.get(i).getIcon());
                            filteredItems.add(appDetail);
                            // Set on every match so that after the loop they describe the whole
                            // result; with no match they keep their defaults, null and 0, which
                            // sends publishResults to its empty branch.
                            results.count = filteredItems.size();
                            results.values = filteredItems;
                        }
                    }

                } else {
                    // An empty query shows the full list again
                    filteredItems.addAll(originalItems);
                    // Here values is the current padded list, never null, so publishResults takes
                    // the non-empty branch and rebuilds from filteredItems, which now holds
                    // originalItems.
                    results.count = displayedItems.size();
                    results.values = displayedItems;
                }
                return results;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Reached only when the query matched nothing. The context must be an
                // UpdateForDownLoadedApp, whose noAppsText and appListView fields are toggled in
                // both branches; any other context makes these casts throw ClassCastException.
                if ((filterResults.values == null) && (filterResults.count <= 0)) {

                    ((UpdateForDownLoadedApp) context).noAppsText.setVisibility(View.VISIBLE);
                    ((UpdateForDownLoadedApp) context).appListView.setVisibility(View.GONE);
                    // Clearing makes getCount return 0, so the hidden list holds no rows until the
                    // next filter pass refills it.
                    displayedItems.clear();
                    notifyDataSetChanged();
                } else {
                    // This assignment is replaced straight away. updateList rebuilds
                    // displayedItems from the filteredItems field written in performFiltering and
                    // re-inserts the placeholders.
                    displayedItems = (ArrayList<AppDetail>) filterResults.values;
                    updateList(filteredItems);
                    ((UpdateForDownLoadedApp) context).noAppsText.setVisibility(View.GONE);
                    ((UpdateForDownLoadedApp) context).appListView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position); // Return downloaded apps item
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * This must use the same position rule as the insertions in the constructor and updateList,
     * or ad rows and placeholders drift apart. Type 0 is an ad and type 1 is an app row, which is
     * why getViewTypeCount returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 2 ||( position % 8 == 0 && position > 8)) {
            return 0;
        } else {
            return 1;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1) {
            System.out.println("checking viewType List");

            ViewHolder holder;
            // ListView recycles views per view type, so a non-null convertView here was created by
            // this branch and its tag is a ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.updatedownloadedapplistview, parent, false);
                holder.icon = convertView.findViewById(R.id.iconList);
                holder.appName = convertView.findViewById(R.id.listViewAppDisplay);
                holder.apkSize = convertView.findViewById(R.id.listViewApkSize);
                holder.installDate = convertView.findViewById(R.id.listViewInstallationDate);
                holder.updateButton = convertView.findViewById(R.id.listViewClickUpdate);
                holder.clickLayout = convertView.findViewById(R.id.holeLayoutClick);
                holder.progressBar=convertView.findViewById(R.id.progressBar);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hidden first so that a recycled row skipped by the bounds check below does not keep
            // a spinner from its earlier use.
            holder.progressBar.setVisibility(View.GONE);
            if(position<displayedItems.size()) {
                AppPreferences appPreferences = new AppPreferences(context);
                // An empty status means none is known yet; the else branch asks AppListManager to
                // load it, passing a new AppDetail that holds only the package name. Since getView
                // runs again on each scroll or dataset change, the request is repeated every time
                // the row is bound while the status stays empty.
                String serverVersion= AppListManager.INSTANCE.getPackageStatus(displayedItems.get(position).getPackageName(),updateType,position);

                DebugLogger.log("DownloadedAdapter", displayedItems.get(position).getPackageName() + " " + serverVersion);

                if (!serverVersion.equals("")) {
                    displayedItems.get(position).setLoading(false);
                    displayedItems.get(position).setStatus(serverVersion);
                } else {
                    ArrayList<AppDetail> result = new ArrayList<>();
                    AppDetail newAppDetail = new AppDetail();
                    newAppDetail.setPackageName(displayedItems.get(position).getPackageName());
                    result.add(newAppDetail);
                    AppListManager.INSTANCE.loadInBatches(context,result);
                }

                System.out.println("apploading11 "+ displayedItems.get(position).getName() +   " Serverversion "+serverVersion+" "+ displayedItems.get(position).isLoading());
                // The global loading flag wins: while it is set, every app row shows the spinner
                // whatever its own flag says; otherwise a row shows the spinner only if its item
                // is loading, and the update button in all other cases.
                if(AppListManager.INSTANCE.getLoading()){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.updateButton.setVisibility(View.GONE);
                    System.out.println("apploading12 "+ displayedItems.get(position).getName() +   " "+ displayedItems.get(position).isLoading());

                }
                else if(displayedItems.get(position).isLoading() ){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.updateButton.setVisibility(View.GONE);
                    System.out.println("apploading12 "+ displayedItems.get(position).getName() +   " "+ displayedItems.get(position).isLoading());
                }
                else{
                    holder.progressBar.setVisibility(View.GONE);
                    holder.updateButton.setVisibility(View.VISIBLE);
                }

                holder.icon.setImageDrawable(displayedItems.get(position).getIcon());
                holder.appName.setText(displayedItems.get(position).getName());
                holder.apkSize.setText(String.valueOf(displayedItems.get(position).getApkSize()));
                holder.installDate.setText(displayedItems.get(position).getInstallDate());


                // Change button text based on update type
                if (updateType.equalsIgnoreCase("Update_Found") ||
                        updateType.equalsIgnoreCase("Tenative_Update") ||
                        updateType.equalsIgnoreCase("Fix_Update")) {
                    // Types are compared ignoring case; a type matching neither branch leaves the
                    // button with the text it already had.
                    System.out.println("here is button text change " + updateType);
                    holder.updateButton.setText(context.getString(R.string.buttonUpdate));
                } else if (updateType.equalsIgnoreCase("_key_notification")) {
                    System.out.println("here is button text change " + updateType);
                    holder.updateButton.setText(context.getString(R.string.update_now));
                }

                // Set click listener for button
                holder.updateButton.setOnClickListener(v -> {
                    // Listeners are replaced on every bind and capture position, so a click reads
                    // displayedItems at that index at click time; a tap on the whole row does the
                    // same as this button.
                    if (isNetworkConnected()) {

                        // Started with request code 74, so the host activity's onActivityResult
                        // receives the detail screen's result under that code.
                        Intent intent = new Intent(context, DownLoadAppDetails.class);
                        intent.putExtra("PackageName", displayedItems.get(position).getPackageName());
                        intent.putExtra("type", updateType);
                        System.out.println("package name is here " + displayedItems.get(position).getPackageName());
                        ((Activity) context).startActivityForResult(intent, 74);
                    } else {
                        Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
                    }
                    // The full-screen ad is requested after either branch, so it is tried even
                    // when the device is offline and the toast is shown.
                    AdsHandler.getInstance().showFullAds((Activity) context, false);
                });

                // Set click listener for clickLayout
                holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkConnected()) {
                            Intent intent = new Intent(context, DownLoadAppDetails.class);
                            intent.putExtra("PackageName", displayedItems.get(position).getPackageName());
                            intent.putExtra("type", updateType);
                            ((Activity) context).startActivityForResult(intent, 74);
                        } else {
                            Toast.makeText(context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
                        }
                        AdsHandler.getInstance().showFullAds((Activity) context, false);
                    }
                });
            }




            return convertView;

        } else {

            // convertView is ignored for ad rows, so each bind asks AdsHandler for a native ad
            // view and this adapter recycles none of them.
            return AdsHandler.getInstance().getNativeAdView((Activity) context);
        }
    }

    /**
     * Rebuilds displayedItems from a copy of items with placeholders inserted by the same rule as
     * the constructor, so items must not already contain placeholders or they would be doubled.
     * originalItems stays as it was, so later filtering still searches the constructor's list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<AppDetail> items) {
        displayedItems = new ArrayList<>(items);
        for (int i = 0; i < displayedItems.size(); i++) {
            if (i == 2 || (i % 8 == 0 && i > 8)) {
                displayedItems.add(i, createAdPlaceholder());
            }
        }

        notifyDataSetChanged(); // Notify that the dataset has changed
    }



    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView appName;
        private TextView apkSize;
        private TextView installDate;
        private Button updateButton;
        private RelativeLayout clickLayout;
        private  ProgressBar progressBar;
    }

}

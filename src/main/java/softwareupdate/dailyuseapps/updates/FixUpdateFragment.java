/*
 * Lists the installed apps whose server version differs from the installed one, as one tab of the
 * host activity's TabLayout, with a bottom sheet for sorting. Two observers on the shared
 * AppListManager drive it. The all-apps LiveData copies each non-empty list into allApps, builds a
 * new adapter and filters the list. The loading LiveData shows a spinner and filters again once
 * syncing ends. checkFixUpdates rebuilds filteredApps, stores its size in AppPreferences and
 * writes it into the first tab's title. The radio group sorts that list in place and records the
 * chosen style, and the options-menu sort item opens the sheet.
 */
package softwareupdate.dailyuseapps.updates;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.softwareupdate.dailyuseapps.R;

import app.installed.AppDetail;
import app.installed.AppListManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import softwareupdate.dailyuseapps.DownloadedAppsAdapter;
import softwareupdate.dailyuseapps.AppPreferences;

public class FixUpdateFragment extends Fragment {


    private ListView appListView;
    private TextView emptyView;
    /**
     * Copy of the latest non-empty app list from AppListManager, sorted by name ignoring case;
     * both observers filter from it.
     */
    private List<AppDetail> allApps;
    /**
     * The apps currently shown. checkFixUpdates clears and rebuilds it, and the sort options
     * reorder it in place.
     */
    private List<AppDetail> filteredApps;
    private ProgressDialog pendingDialog = null;

    private AppPreferences sortSettings;
    private String source = "";
    /**
     * Null until the first non-empty app list arrives, hence the null checks before updateList;
     * each later list replaces it with a new instance.
     */
    private DownloadedAppsAdapter adapter;
    /**
     * Belongs to the host activity, not this fragment's view; tab 0 carries this list's count.
     */
    private TabLayout tabLayout;

    /**
     * Spinner shown on every sync-state change and dismissed when syncing ends or the fragment is
     * destroyed.
     */
    private ProgressDialog loadingDialog;

    private TextView okButton;
    private BottomSheetBehavior bottomSheet;
    private ConstraintLayout sortingSheetLayout;
    private RadioGroup sortRadioGroup;
    /**
     * Scrim behind the sort sheet, visible only while the sheet is open.
     */
    private ImageView sheetBackground;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_search,menu);
        // The shared menu's search item is hidden, leaving the sort item that
        // onOptionsItemSelected handles.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the sort item is handled here; every item, this one included, still goes to super
        // for the return value.
        if(item.getItemId()==R.id.action_sorting) {

            // If the sheet is already expanded, another tap does nothing.
            if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                // The listener is rebound on each opening; setOnClickListener replaces the earlier
                // one, so one stays attached.
                bindOkButton();
                sheetBackground.setVisibility(View.VISIBLE);
                sheetBackground.setClickable(true);
                // Dragging is turned off so the sheet is not swiped away; the OK button or
                // collapseSortSheet hides it.
                bottomSheet.setDraggable(false);
                sortingSheetLayout.setFocusableInTouchMode (false);


            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fixupdate, container, false);
        System.out.println("Fix createview");
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences keep the chosen sort style and the count of listed apps.
        sortSettings = new AppPreferences(getContext());
        setHasOptionsMenu(true);
        System.out.println("Fix viewcreated");
        // We get the data

         source = getActivity().getIntent().getStringExtra("_data");
         source = "Fix_Update";
        System.out.println("here is the value "+source);


        appListView = view.findViewById(R.id.listdownloadedapp);
        emptyView=view.findViewById(R.id.noapps);
        // Looked up in the activity's layout, so the host must already contain R.id.tab_layout
        // when this view is created.
        tabLayout = getActivity().findViewById(R.id.tab_layout);

        allApps = new ArrayList<>();
        filteredApps = new ArrayList<>();

        loadingDialog = new ProgressDialog(getActivity());

        // The assignment inside the call also keeps the sheet layout, which onOptionsItemSelected
        // uses later.
        bottomSheet = BottomSheetBehavior.from(sortingSheetLayout = view.findViewById(R.id.fix_bottom_sorting_sheet) );
        okButton = view.findViewById(R.id.fixbottomOk);
        sheetBackground = view.findViewById(R.id.fixBottomBg);
        setupSortRadioGroup(view);


        // On a first view this is skipped, because only the all-apps observer creates the adapter;
        // an adapter kept from an earlier view is pointed at the new empty list.
        if (adapter != null) {
            adapter.updateList(filteredApps);
        }
        // The sheet and its scrim start hidden.
        collapseSortSheet();

        // Both observers are bound to the view lifecycle, so they stop with this view;
        // observeSyncState is registered again on every resume.
        observeSyncState();
        observeUpdates();


    }


 private void observeUpdates(){



    try{
        // The shared LiveData may not exist yet; creating an empty one lets this fragment observe
        // before the manager publishes.
        if (AppListManager.INSTANCE.getAllAppsLive() == null) {
            AppListManager.INSTANCE.setAllAppsLive(new MutableLiveData<>());
        }


        AppListManager.INSTANCE.getAllAppsLive().observe (
                getViewLifecycleOwner(), list -> {
                    // Empty emissions are ignored, so allApps and the list keep the last non-empty
                    // data.
                    if(list.size()>0) {

                        allApps.clear();
                        allApps.addAll(list);
                        // A new adapter over allApps is attached for each non-empty emission; the
                        // filter below then switches its contents to filteredApps.
                        adapter = new DownloadedAppsAdapter(getContext(), allApps,"Update_Found");
                        appListView.setAdapter(adapter);
                        // Case-insensitive name order puts "alpha" before "Beta"; filteredApps
                        // keeps this order until a sort option is chosen.
                        Collections.sort(allApps, (app1, app2) -> app1.getName().compareToIgnoreCase(app2.getName()));

                        // The adapter then shows the fix subset of the new list.
                        checkFixUpdates(allApps);
                        adapter.updateList(filteredApps);


                    }


                });

    }catch (Exception e){

        // A failure while registering is only printed, and the fragment then gets no app lists.
        e.printStackTrace();
        System.out.println("12 sudate "+e);
    }

}







    private void bindOkButton() {


        // Sorting applies as soon as a radio button changes, so OK only hides the sheet and its
        // scrim.
        okButton.setOnClickListener( (view) -> {

            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetBackground.setVisibility(View.GONE);

        });

    }

    private void setupSortRadioGroup(View view) {


        sortRadioGroup = view.findViewById(R.id.fixsortRadioGroup);
        // Fires on every change of the checked button, so each choice sorts at once.
        sortRadioGroup.setOnCheckedChangeListener( (group, selectedId) -> {

            onSortOptionSelected(group.getContext(), selectedId);
        });

    }

    @SuppressLint("NewApi")
    private void onSortOptionSelected(Context context, int selectedOption) {

        // Each case saves a style number from 0 to 5, sorts filteredApps in place and refreshes
        // the adapter if one exists. An id that matches no case changes nothing.
        switch (selectedOption) {



            case R.id.fixsheetradioButton1:

                sortSettings.setSortStyle(0);

                System.out.println("Sorting supdate11"+filteredApps.size());
                Collections.sort(filteredApps, (app1, app2) -> app1.getName().compareToIgnoreCase(app2.getName()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.fixsheetradioButton:

                sortSettings.setSortStyle(1);

                System.out.println("Sorting supdate12"+filteredApps.size());
                Collections.sort(filteredApps, (app1, app2) -> app2.getName().compareToIgnoreCase(app1.getName()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.fixsheetradioButton2:

                sortSettings.setSortStyle(2);

                System.out.println("Sorting supdate13"+filteredApps.size());
                // Size ascending: sizes 30, 5, 12 become 5, 12, 30. The next case gives the
                // reverse.
                Collections.sort(filteredApps, (o1, o2) -> Long.valueOf(o1.getSize()).compareTo(o2.getSize()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.fixsheetradioButton3:

                sortSettings.setSortStyle(3);

                System.out.println("Sorting supdate14"+filteredApps.size());
                Collections.sort(filteredApps, (o1, o2) -> Long.valueOf(o2.getSize()).compareTo(o1.getSize()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.fixsheetradioButton4:

                sortSettings.setSortStyle(4);

                System.out.println("Sorting supdate15"+filteredApps.size());
                // Styles 4 and 5 order by getInstallTime, rising then falling, comparing the
                // values as decimal strings.
                Collections.sort(filteredApps, (o1, o2) -> Long.toString(o1.getInstallTime()).compareTo(Long.toString(o2.getInstallTime())));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.fixsheetradioButton5:

                sortSettings.setSortStyle(5);

                System.out.println("Sorting supdate15"+filteredApps.size());
                Collections.sort(filteredApps, (o1, o2) -> Long.toString(o2.getInstallTime()).compareTo(Long.toString(o1.getInstallTime())));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

        }

    }


    @Override
    public void onDestroy() {

        // release dialog if active
        if (loadingDialog != null) {
            // Closes a spinner that is still up because a sync had not finished when the fragment
            // went away.
            loadingDialog.dismiss();
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new observer receives the current sync state, so coming back to this tab rebuilds the
        // list and its count.
        observeSyncState();

        // Any sort sheet left open is hidden when the fragment returns.
        collapseSortSheet();
        System.out.println("Fix resume");



    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("Fix pause");

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("Fix stop");

    }

    /**
     * Rebuilds filteredApps from tempList. An app is kept only if its server version is non-empty,
     * differs from getVersionName and is not "Varies with device", which the tentative tab
     * collects instead. For example, installed "2.1" with server "2.3" is kept, while server "2.1"
     * or "" is not.
     */
    private void checkFixUpdates(List<AppDetail> tempList){
        try {

            filteredApps.clear();
            for(int i=0;i<tempList.size();i++){
                String serverVersion = AppListManager.INSTANCE.getPackageStatus(tempList.get(i).getPackageName(), "", 0);
                Log.d("TAG", "checkVersion11: current version "+tempList.get(i).getVersionName()
                        +" available version " +tempList.get(i).getStatus()+" name " +tempList.get(i).getName()+" server version  "+serverVersion);
                // The match is on exact text, so installed "2.1.0" against server "2.1" counts as
                // a fix update.
                if(!serverVersion.isEmpty() && !tempList.get(i).getVersionName().equals(serverVersion) && !serverVersion.equals("Varies with device")){
                    System.out.println("checkVersion12: "+tempList.get(i).getName());
                    filteredApps.add(tempList.get(i));
                    System.out.println("checkVersion14 "+filteredApps.size());
                    tabLayout.getTabAt(0).setText(getString(R.string.fix_update)+"("+filteredApps.size()+")");

                }else{
                    System.out.println("checkVersion13: "+tempList.get(i).getName());
                    filteredApps.remove(tempList.get(i));
                }


            }
            System.out.println("checkVersion15 "+filteredApps.size());

                // The count is stored as text and written into the tab title even when it is zero.
                sortSettings.setFixedUpdateSize(String.valueOf((filteredApps.size())));
                tabLayout.getTabAt(0).setText(getString(R.string.fix_update) + "(" + filteredApps.size() + ")");


            } catch (Exception e) {
                // After an exception, filteredApps holds only the apps accepted so far, and the
                // stored count is not updated.
                System.out.println("Fixupdate12 "+e);
            }
    }


        /**
         * Shows the spinner on every sync-state change. Once syncing is false, the fix list is
         * recomputed from allApps, the adapter, if one exists yet, shows it, and the spinner is
         * dismissed.
         */
        private void observeSyncState() {


            try{
            // The observer from an earlier resume is replaced, so one runs per change.
            AppListManager.INSTANCE.getLoadingLive().removeObservers(getViewLifecycleOwner());
            // Notifications arrive only while this view is at least started.
            AppListManager.INSTANCE.getLoadingLive().observe (
                    getViewLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean syncing) {

                            // if there is change in sync state, re-populate adapter
                            showLoadingDialog();
                            // While syncing is true the spinner stays up; only a false value
                            // filters again and dismisses it.
                            if (!syncing) {
                                checkFixUpdates(allApps);
                                if (adapter != null ) {
                                    adapter.updateList(filteredApps );
                                }
                                loadingDialog.dismiss();

                            }

                        }
                    });
            }catch (Exception e){
                System.out.println("Fixupdate11 "+e);
            }

        }

    private void showLoadingDialog() {
        // One dialog instance is reused; style and message are set again before each show.
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Loading. Please wait.");
        loadingDialog.show();
    }




    /**
     * Hides the sheet and scrim unless the sheet is already hidden. The views bound in
     * onViewCreated must exist before this is called.
     */
    public void collapseSortSheet() {

        // hide sheet if not already hidden
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetBackground.setVisibility(View.GONE);
        }

    }




}

/*
 * Lists the installed apps whose server version reads "Varies with device", as the second tab of
 * the host activity's TabLayout, with the same bottom-sheet sorting as the fix list. All setup
 * happens in onCreateView: views are bound, the sort group is wired and the shared all-apps
 * LiveData is observed. Each non-empty list from it is copied into allApps, sorted by name and
 * filtered. The loading observer is first added in onResume and filters again once syncing ends,
 * with a spinner up meanwhile. checkTentativeUpdates rebuilds filteredApps, saves its size to
 * AppPreferences and writes it into tab 1's title.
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

public class TentativeUpdateFragment extends Fragment {


    private ListView appListView;
    private TextView emptyView;
    /**
     * Copy of the latest non-empty app list, sorted by name; both observers filter from it.
     */
    private List<AppDetail> allApps;
    /**
     * Apps listed in this tab. checkTentativeUpdates rebuilds it, and sorting reorders it in
     * place.
     */
    private List<AppDetail> filteredApps;
    private ProgressDialog pendingDialog = null;

    private AppPreferences sortSettings;
    private String source = "";
    /**
     * Null until the first non-empty list arrives, so every updateList call before then is
     * guarded.
     */
    private DownloadedAppsAdapter adapter;
    /**
     * Belongs to the host activity; tab 1 shows this list's count.
     */
    private TabLayout tabLayout;

    private ProgressDialog loadingDialog;

    private TextView okButton;
    private BottomSheetBehavior bottomSheet;
    private ConstraintLayout sortingSheetLayout;
    private RadioGroup sortRadioGroup;
    private ImageView sheetBackground;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_search,menu);
        // Search is hidden, and the sort item remains for onOptionsItemSelected.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.action_sorting) {

            // Acts only from a non-expanded state: it expands the sheet, binds OK, shows the
            // clickable scrim and turns off dragging.
            if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                bindOkButton();
                sheetBackground.setVisibility(View.VISIBLE);
                sheetBackground.setClickable(true);
                bottomSheet.setDraggable(false);
                sortingSheetLayout.setFocusableInTouchMode (false);


            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the fix tab, everything is prepared here before the view is returned.
        View mView = inflater.inflate(R.layout.tentaiveupdate, container, false);

        sortSettings = new AppPreferences(getContext());
        setHasOptionsMenu(true);
        System.out.println("tentative createview");

        // We get the data

        source = getActivity().getIntent().getStringExtra("_data");
        source = "Tenative_Update";
        System.out.println("here is the value "+source);
        filteredApps = new ArrayList<AppDetail>();

        appListView = mView.findViewById(R.id.listdownloadedapp);
        emptyView=mView.findViewById(R.id.noapps);
        // Looked up in the activity layout, so the host must already contain R.id.tab_layout.
        tabLayout = getActivity().findViewById(R.id.tab_layout);

        allApps = new ArrayList<>();

        loadingDialog = new ProgressDialog(getActivity());

        // The assignment inside the call keeps the sheet layout for onOptionsItemSelected.
        bottomSheet = BottomSheetBehavior.from(sortingSheetLayout = mView.findViewById(R.id.tentative_bottom_sorting_sheet) );
        okButton = mView.findViewById(R.id.tentativebottomOk);
        sheetBackground = mView.findViewById(R.id.tentativeBottomBg);
        setupSortRadioGroup(mView);



        try {
            // Creates the shared LiveData when it is absent, so the observe call below has a
            // target.
            if (AppListManager.INSTANCE.getAllAppsLive() == null) {
                AppListManager.INSTANCE.setAllAppsLive(new MutableLiveData<>());
            }


            AppListManager.INSTANCE.getAllAppsLive().observe(
                    getViewLifecycleOwner(), list -> {
                        // Empty emissions leave the current lists untouched.
                        if (list.size() > 0) {
                            allApps.clear();
                            allApps.addAll(list);
                            // Each non-empty list gets a new adapter over allApps;
                            // checkTentativeUpdates then switches it to filteredApps.
                            adapter = new DownloadedAppsAdapter(getContext(), allApps, "Update_Found");
                            appListView.setAdapter(adapter);
                            // Case-insensitive name order puts "alpha" before "Beta", and
                            // filteredApps keeps that order.
                            Collections.sort(allApps, (app1, app2) -> app1.getName().compareToIgnoreCase(app2.getName()));
                            // The adapter then shows the tentative subset of the new list.
                            checkTentativeUpdates(allApps);
                            adapter.updateList(filteredApps);
                        }

                    });

        } catch (Exception e) {

            // A registration failure is only printed, and the tab then receives no app lists.
            e.printStackTrace();
            System.out.println("12 sudate " + e);
        }

        // On first creation this is skipped, because only the observer above creates the adapter.
        if (adapter != null) {
            adapter.updateList(filteredApps);
        }
        // The sheet and scrim start hidden. This fragment does not hide them again on resume.
        collapseSortSheet();

        return mView;
    }








    private void bindOkButton() {


        // OK only hides the sheet and scrim, because sorting already happened when a radio button
        // changed.
        okButton.setOnClickListener( (view) -> {

            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetBackground.setVisibility(View.GONE);

        });

    }


    private void setupSortRadioGroup(View view) {


        sortRadioGroup = view.findViewById(R.id.tentativesortRadioGroup);
        // Every change of the checked button sorts at once.
        sortRadioGroup.setOnCheckedChangeListener( (group, selectedId) -> {

            onSortOptionSelected(group.getContext(), selectedId);
        });

    }

    @SuppressLint("NewApi")
    private void onSortOptionSelected(Context context, int selectedOption) {

        // Each case saves style 0 to 5, sorts filteredApps in place and refreshes the adapter if
        // there is one. Other ids change nothing.
        switch (selectedOption) {



            case R.id.tentativesheetradioButton1:

                sortSettings.setSortStyle(0);

                System.out.println("Sorting supdate11"+filteredApps.size());
                Collections.sort(filteredApps, (app1, app2) -> app1.getName().compareToIgnoreCase(app2.getName()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.tentativesheetradioButton:

                sortSettings.setSortStyle(1);

                System.out.println("Sorting supdate12"+filteredApps.size());
                Collections.sort(filteredApps, (app1, app2) -> app2.getName().compareToIgnoreCase(app1.getName()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.tentativesheetradioButton2:

                sortSettings.setSortStyle(2);

                System.out.println("Sorting supdate13"+filteredApps.size());
                // Size ascending: 30, 5, 12 becomes 5, 12, 30. The next case reverses it.
                Collections.sort(filteredApps, (o1, o2) -> Long.valueOf(o1.getSize()).compareTo(o2.getSize()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.tentativesheetradioButton3:

                sortSettings.setSortStyle(3);

                System.out.println("Sorting supdate14"+filteredApps.size());
                Collections.sort(filteredApps, (o1, o2) -> Long.valueOf(o2.getSize()).compareTo(o1.getSize()));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.tentativesheetradioButton4:

                sortSettings.setSortStyle(4);

                System.out.println("Sorting supdate15"+filteredApps.size());
                // Styles 4 and 5 compare getInstallTime values as decimal strings, rising then
                // falling.
                Collections.sort(filteredApps, (o1, o2) -> Long.toString(o1.getInstallTime()).compareTo(Long.toString(o2.getInstallTime())));
                if (adapter != null) adapter.updateList(filteredApps);
                break;

            case R.id.tentativesheetradioButton5:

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
            // Closes a spinner that is still up from an unfinished sync.
            loadingDialog.dismiss();
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {

        super.onResume();

            // The loading observer is first registered here. Registering again on each resume
            // delivers the current sync state again, so the list and its count are rebuilt.
            observeSyncState();

            System.out.println("tentative resume");


    }



    @Override
    public void onPause() {
        super.onPause();

        System.out.println("tentative pause");

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("tentative stop");

    }

    /**
     * Rebuilds filteredApps from tempList, keeping an app only when its server version is exactly
     * "Varies with device"; "varies with device" or "3.0" is left out. The count is saved as text
     * and written into tab 1's title even when it is zero. Exceptions are not caught here, so they
     * reach the caller.
     */
    private void checkTentativeUpdates(List<AppDetail> tempList){

            filteredApps.clear();

            for(int i=0;i<tempList.size();i++){
                // Same lookup as the fix tab, which turns away exactly the apps that this value
                // keeps here.
                String serverVersion = AppListManager.INSTANCE.getPackageStatus(tempList.get(i).getPackageName(), "", 0);
                Log.d("TAG", "checkVersion21: "
                        +tempList.get(i).getVersionName()
                        +" available version " +tempList.get(i).getStatus()
                        +" name " +tempList.get(i).getName()+"server value "
                        +serverVersion );
                if(serverVersion.equals("Varies with device")){
                    System.out.println("checkVersion22: "+tempList.get(i).getName());

                    filteredApps.add(tempList.get(i));
                    System.out.println("checkVersion24 "+filteredApps.size());
                }else{
                    System.out.println("checkVersion23: "+tempList.get(i).getName());
                    filteredApps.remove(tempList.get(i));
                }
            }
            System.out.println("checkVersion25 "+filteredApps.size());
            sortSettings.setTentativeUpdateSize(String.valueOf((filteredApps.size())));
            // Tab 1 must exist in the activity's TabLayout, since getTabAt returns null for a
            // missing index.
            tabLayout.getTabAt(1).setText(getString(R.string.tenative_update)+"("+filteredApps.size()+")");

        }


   /**
    * Shows the spinner on every sync-state change. Once syncing is false, the tentative list is
    * recomputed from allApps, the adapter, if one exists yet, shows it, and the spinner is
    * dismissed.
    */
   private void observeSyncState() {


        // The observer from an earlier resume is replaced, so one runs per change.
        AppListManager.INSTANCE.getLoadingLive().removeObservers(getViewLifecycleOwner());
        // removeObservers above is tied to this fragment's view owner, so it clears only this
        // fragment's earlier observer and leaves the fix tab's observer on the same LiveData.
        AppListManager.INSTANCE.getLoadingLive().observe(
                getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean syncing) {

                        // if there is change in sync state, re-populate adapter
                        showLoadingDialog();
                        // True keeps the spinner up; false filters again, refreshes the list and
                        // dismisses the spinner.
                        if (!syncing) {
                            checkTentativeUpdates(allApps);
                            if (adapter != null ) {
                                adapter.updateList(filteredApps );
                            }
                            loadingDialog.dismiss();

                        }

                    }
                });

    }

    private void showLoadingDialog() {
        // The single dialog is styled again and shown on every call.
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("Loading. Please wait.");
        loadingDialog.show();
    }

    /**
     * Hides the sheet and scrim unless the sheet is already hidden; the views bound in
     * onCreateView must exist first.
     */
    public void collapseSortSheet() {

        // hide sheet if not already hidden
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetBackground.setVisibility(View.GONE);
        }

    }
}

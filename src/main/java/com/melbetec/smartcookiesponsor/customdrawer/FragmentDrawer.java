package com.melbetec.smartcookiesponsor.customdrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melbetec.smartcookiesponsor.R;

/**
 * Navigation drawer of AfterLoginMaterialActivity: a header (filled by the activity) above the
 * list of R.array.drawer_labels. Tapping row n reports position n to the listener and closes the
 * drawer.
 */
public class FragmentDrawer extends Fragment {

    public DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View containerView;
    private ListView _drawerList;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        _drawerList = (ListView) layout.findViewById(R.id.drawerList);
        String[] labels = getResources().getStringArray(R.array.drawer_labels);
        _drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
        _drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }

    /**
     * fragmentId is the id this fragment has in the activity's layout; the toggle puts the drawer
     * icon on the toolbar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState needs the drawer's restored state, so it runs once the layout is done.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}

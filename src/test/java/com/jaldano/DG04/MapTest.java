package com.jaldano.DG04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.LocationAddressActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MapTest extends AppTestBase {
    @Before public void loggedIn() throws Exception {
        register("13500000001", "pw");
        login("13500000001", "pw");
    }

    private LocationAddressActivity openMap() {
        IndexActivity main = open(IndexActivity.class, new Intent(app, IndexActivity.class));
        click(main, R.id.viewMap);
        return (LocationAddressActivity) openStarted(LocationAddressActivity.class);
    }

    private static AMap map(LocationAddressActivity a) {
        return ((MapView) a.findViewById(R.id.mapview)).getMap();
    }

    private static Marker onlyMarker(AMap map) {
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        return markers.get(0);
    }

    private void sendRecord(double lat, String place, int status) throws Exception {
        post("/gps/add", "access_token=" + Q004.accessToken + "&latitude=" + lat + "&longitude=113.9&location=" + place + "&status=" + status);
    }

    @Test public void mapMarksTheNewestRecordAndListsUpToFive() throws Exception {
        for (int i = 1; i <= 6; i++) sendRecord(22.0 + i / 10.0, "place" + i, i % 2);
        LocationAddressActivity a = openMap();
        AMap map = map(a);
        idleUntil(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals("place6", onlyMarker(map).getTitle());
        assertEquals(22.6, map.getCameraPosition().target.latitude, 1e-6);

        click(a, R.id.title_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("place5", ((TextView) row.findViewById(R.id.address)).getText().toString());
        assertEquals(R.mipmap.conn, shadowOf(((ImageView) row.findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
        android.view.View newest = list.getAdapter().getView(0, null, list);
        assertEquals(R.mipmap.dklj, shadowOf(((ImageView) newest.findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
        assertFalse(((TextView) row.findViewById(R.id.date)).getText().toString().isEmpty());

        list.performItemClick(row, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("place5", onlyMarker(map).getTitle());
        LatLng target = map.getCameraPosition().target;
        assertEquals(22.5, target.latitude, 1e-6);
    }

    @Test public void withoutRecordsTheCurrentPlaceIsShown() throws Exception {
        LocationAddressActivity a = openMap();
        AMap map = map(a);
        feedGpsUntil(30.5, 114.3, () -> !map.getMapScreenMarkers().isEmpty());
        assertEquals("没有断开记录,这是当前位置", onlyMarker(map).getTitle());
        assertEquals(30.5, map.getCameraPosition().target.latitude, 0.01);

        click(a, R.id.title_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog);
        assertEquals("没有记录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

/*
 * Shows GPS records fetched from the server on a map, and falls back to the device's own position
 * when the server returns none. onCreate binds the views, gets the map, sets up the title bar and
 * posts the access token to the gps list endpoint. On success, the first record gets a marker and
 * the camera centres on it. The right title button then opens a dialog listing up to five records;
 * picking one clears the map and marks that record. Each lifecycle override forwards its callback
 * to the MapView, which needs them to create, resume, pause, save and destroy its state.
 */
package com.jaldano.DG04.View.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.Bean.LocationInfoBean;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAddressActivity extends BaseActivity {
	@InjectView(R.id.title_back)
	TextView mTitleBack;
	@InjectView(R.id.title_text)
	TextView mTitleText;
	@InjectView(R.id.title_right)
	TextView mTitleRight;
	@InjectView(R.id.mapview)
	MapView mMapview;
	/**
	 * Taken once from the MapView in onCreate; every marker and camera call in this class goes
	 * through it.
	 */
	private AMap mAMap;
	/**
	 * Replaced with a new Dialog on each showDialog call; the list's item click dismisses
	 * whichever one was made last.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ButterKnife.inject(this);
		// The MapView must get onCreate with the saved state before getMap is called, or the map
		// is not set up.
		mMapview.onCreate(savedInstanceState);
		if (mAMap == null) {
			mAMap = mMapview.getMap();
		}
		// Any locale other than Chinese switches the map labels to English.
		if (!Utils.isZh()){
			mAMap.setMapLanguage("en");// 英文地图
		}
		initTitle();
		initData();

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow),null,null,null);
		mTitleText.setText(Utils.toGetString(R.string.location_address));
		mTitleRight.setText(Utils.toGetString(R.string.location_right));
		mTitleBack.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		// Q004.accessToken is the value LoginActivity stores after a successful login.
		params.put("access_token", Q004.accessToken);
		mAsyncHttpClient.post(Q004.SERVER_URL + "/gps/list",params, new HttpRequestHander(this,getResources().getString(R.string.loading_info)) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int ret = response.getInt("ret");
					// Only ret 0 is handled; any other value leaves the map empty and the right
					// title button without a click listener.
					if (ret==0){
						Gson gson = new Gson();
						final LocationInfoBean infoBean = gson.fromJson(response.toString(), LocationInfoBean.class);
						final List<LocationInfoBean.DataEntity> data = infoBean.getData();
						// The listener is installed only once the records have arrived, so the
						// dialog always gets the parsed bean and list.
						mTitleRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialog(infoBean,data);
							}
						});
						//定位设定
						MarkerOptions markerOptions = new MarkerOptions();
						// Only the first record is marked here; latitude and longitude arrive as
						// strings and are parsed to doubles.
						if (data!=null&&data.size()>0){
							LocationInfoBean.DataEntity dataEntity = data.get(0);
							LatLng latLng = new LatLng(Double.parseDouble(dataEntity.getLatitude()),Double.parseDouble(dataEntity.getLongitude()));
							markerOptions.position(latLng);
							markerOptions.title(dataEntity.getLocation());
							markerOptions.draggable(true);
							Marker marker = mAMap.addMarker(markerOptions);
							marker.showInfoWindow();
							// The camera is moved twice: first centred on the point, then set to
							// zoom level 24.
							mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
							mAMap.moveCamera(CameraUpdateFactory.zoomTo(24));
						}else {
							// With no records, the device location client is started and the first
							// usable fix is marked instead.
							Q004.mLocationClient.startLocation();
							Q004.mLocationClient.setLocationListener(new AMapLocationListener() {
								@Override
								public void onLocationChanged(AMapLocation aMapLocation) {
									HIVAN.w("onLocationChanged: "+aMapLocation.getLatitude()+"/////"+aMapLocation.getLongitude());
									if (aMapLocation!=null){
										// A fix with a latitude or longitude of exactly 0 is
										// treated as not ready, and the next callback is awaited.
										// The first usable fix stops the client, so the marker is
										// placed once, and clear removes any earlier markers.
										if (aMapLocation.getLongitude()!=0&&aMapLocation.getLatitude()!=0){
											Q004.mLocationClient.stopLocation();
											mAMap.clear();
											LatLng latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
											MarkerOptions markerOptions1 = new MarkerOptions();
											markerOptions1.position(latLng);
											markerOptions1.title("没有断开记录,这是当前位置");
											markerOptions1.draggable(true);
											Marker marker1 = mAMap.addMarker(markerOptions1);
											marker1.showInfoWindow();
											mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
											mAMap.moveCamera(CameraUpdateFactory.zoomTo(24));
										}
									}
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds a list dialog of records when there are any; otherwise shows an alert saying there
	 * are no records.
	 */
	private void showDialog(final LocationInfoBean infoBean, final List<LocationInfoBean.DataEntity> data) {
		mDialog = new Dialog(this);
		if (infoBean!=null&&infoBean.getData()!=null&&infoBean.getData().size()>0) {
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = View.inflate(this,R.layout.pop_window,null);
			ListView listView = (ListView) view.findViewById(R.id.listview);
			mDialog.setContentView(view);
			mDialog.show();
			listView.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					// Caps the list at five rows: with 8 records, positions 0 to 4 are shown and
					// the rest are never reached.
					return data.size()>5?5:data.size();
				}

				@Override
				public Object getItem(int position) {
					return data.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new row view is inflated for every position; convertView is not reused.
					View view = LayoutInflater.from(LocationAddressActivity.this).inflate(R.layout.listview_item,null);
					TextView address = (TextView) view.findViewById(R.id.address);
					TextView date = (TextView) view.findViewById(R.id.date);
					ImageView state = (ImageView) view.findViewById(R.id.state);
					int status = data.get(position).getStatus();
					// Status 0 picks the dklj icon, and any other status picks the conn icon.
					if (status==0){
						state.setImageResource(R.mipmap.dklj);
					}else {
						state.setImageResource(R.mipmap.conn);
					}
					address.setText(data.get(position).getLocation());
					date.setText(data.get(position).getCreate_time());
					return view;
				}
			});
			listView.setDivider(null);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The map is cleared first, so only the chosen record's marker remains.
					mAMap.clear();
					setLocationInfo(data.get(position));
					mDialog.dismiss();
				}
			});
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("没有记录");
			builder.show();
		}
	}

	/**
	 * Repeats the marker and camera steps used for the first record, for any chosen record.
	 */
	private void setLocationInfo(LocationInfoBean.DataEntity data) {
		//定位设定
		MarkerOptions markerOptions = new MarkerOptions();
			LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()),Double.parseDouble(data.getLongitude()));
			markerOptions.position(latLng);
			markerOptions.title(data.getLocation());
			markerOptions.draggable(true);
			Marker marker = mAMap.addMarker(markerOptions);
			marker.showInfoWindow();
			mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
			mAMap.moveCamera(CameraUpdateFactory.zoomTo(24));
	}

	/**
	 * The map's resume and pause follow the activity's, so it only draws while the screen is in
	 * the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapview.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map store its own state in the same bundle that onCreate later passes back to
		// mMapview.onCreate.
		mMapview.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the map's resources once the activity itself is destroyed.
		mMapview.onDestroy();
	}
}

/*
 * Runs the main screen: it tracks whether a Bluetooth device whose name carries one of two markers
 * is linked, drives an alarm sound and the on-screen state from that, and shows a looping
 * advertisement carousel. Bluetooth broadcasts and a startup profile check both become
 * DEVICE_CONNECTED or DEVICE_DISCONNECTED messages on mHandler, which updates the views, starts or
 * pauses the shared MediaPlayer and restarts location with a flag. The carousel gets its entries
 * from the server, and ImageHandler advances it every three seconds while keeping its own page
 * counter in step with the pager. onCreate must bind the views and fill the dot list before the
 * init steps that use them.
 */
package com.jaldano.DG04.View.Activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldano.DG04.Bean.ADBean;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.GsonHelper;
import com.jaldano.DG04.Utils.Utils;
import com.jaldano.DG04.imap.UpdateConnListener;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */

public class IndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields below are assigned by the generated injector when ButterKnife.inject runs in
     * onCreate, so they are null before that call.
     */
    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.index_viewpager)
    ViewPager mIndexViewpager;
    @InjectView(R.id.index_foot)
    LinearLayout mIndexFoot;
    @InjectView(R.id.index_device_status)
    TextView mIndexDeviceStatus;
    @InjectView(R.id.phone)
    ImageView mPhone;
    @InjectView(R.id.online)
    ImageView mOnline;
    @InjectView(R.id.bao)
    ImageView mBao;
    @InjectView(R.id.viewMap)
    TextView mViewMap;
    @InjectView(R.id.found_bao)
    ImageView mFoundBao;
    @InjectView(R.id.found_bao_text)
    TextView mFoundBaoText;
    private double mLongitude;
    private double mLatitude;
    private String mAddress;
    /**
     * True while the device is last known to be disconnected; while it is set, tapping the find
     * button only pauses the alarm and does not toggle the search.
     */
    private boolean state;

    /**
     * Built without a Looper argument, so it uses the thread that creates the activity; every
     * device and find-state change posted here updates the views there, in the order it was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Connected: marks the link, restores the normal find icon and text, silences any
                // alarm and clears isFirstLogin so that later disconnects raise the alarm.
                case DEVICE_CONNECTED:
                    state = false;
                    isDeviceConn = true;
                    mIndexDeviceStatus.setText(Utils.toGetString(R.string.device_conn));
                    mIndexDeviceStatus.setTextColor(Color.WHITE);
                    onlink();
                    mFoundBao.setImageResource(R.mipmap.found_bao);
                    deviceDisconn = false;
                    mFoundBaoText.setText(Utils.toGetString(R.string.xunbao));
                    isFirstLogin = 0;
                    stopJB();
                    Q004.mLocationClient.startLocation();
                    // Location is restarted on both transitions; flag 1 is set here before the
                    // listener is registered, and flag 2 in the disconnected branch.
                    aMapLocationListener.setFlag(1);
                    Q004.mLocationClient.setLocationListener(aMapLocationListener);
                    break;
                // Disconnected: state and deviceDisconn are set, and the find button turns into an
                // alarm-off control.
                case DEVICE_DISCONNECTED:
                    state = true;
                    mIndexDeviceStatus.setText(Utils.toGetString(R.string.device_un_conn));
                    mIndexDeviceStatus.setTextColor(Color.RED);
                    mFoundBao.setImageResource(R.mipmap.closebj);
                    mFoundBaoText.setText(Utils.toGetString(R.string.close_bj));
                    deviceDisconn = true;
                    closeBj = true;
                    //首次进入时不报警
                    if (isFirstLogin == 0) {
                        // isFirstLogin starts at 1, so a disconnect reported by the startup check
                        // skips the alarm; both branches then set it to 0, so every later
                        // disconnect plays it. Because the field is static, only the first
                        // disconnect after the class loads is silent.
                        playJB();
                    }
                    isFirstLogin = 0;
                    unlink();
                    Q004.mLocationClient.startLocation();
                    aMapLocationListener.setFlag(2);
                    Q004.mLocationClient.setLocationListener(aMapLocationListener);
                    //5分钟后停止报警
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.pause();
                            }
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 300000L);
                    break;
                // FOUND_BAO and FOUNDING_BAO come only from the find button: the first stops the
                // looping alarm, the second starts it as an audible search.
                case FOUND_BAO:
                    mFoundBao.setImageResource(R.mipmap.found_bao);
                    mFoundBaoText.setText(Utils.toGetString(R.string.xunbao));
                    stopJB();
                    break;
                case FOUNDING_BAO:
                    mFoundBao.setImageResource(R.mipmap.founding_bao);
                    mFoundBaoText.setText(Utils.toGetString(R.string.xunbao));
                    playJB();
                    break;
            }
        }
    };

    /**
     * Pauses rather than stops, so the player stays prepared and a later playJB can start it
     * again.
     */
    private void stopJB() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Looping is switched on so the sound repeats until stopJB or the timer task pauses it.
     */
    private void playJB() {
        mMediaPlayer.start();
        mMediaPlayer.setLooping(true);
    }


    /**
     * 监听接收
     */
    private class BlueToothReceiver extends BroadcastReceiver {
        // 接收广播
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    HIVAN.w("发现设备" + device.getName());
                    break;
                // Only devices whose name is non-null and contains one of the two markers count;
                // the null check comes first because getName can return null.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    //连接成功
                    if (device.getName() != null && (device.getName().contains("HMD") || device.getName().contains("DIGO"))) {
                        deviceConnMessage();
                        HIVAN.w("设备已连接--广播" + device.getName());
                    }
                    break;
                // Disconnect requests and discovery results are only logged and do not change the
                // link state.
                case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                    HIVAN.w("重新连接" + device.getName());
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (device.getName() != null && (device.getName().contains("HMD") || device.getName().contains("DIGO"))) {
                        HIVAN.w("设备断开" + device.getName());
                        deviceDisconnMessage();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 设备断开后发送的消息
     */
    private void deviceDisconnMessage() {

        // Queued rather than handled inline, so the view updates for the new state run from
        // mHandler.
        Message message = new Message();
        message.what = DEVICE_DISCONNECTED;
        mHandler.sendMessage(message);
    }

    /**
     * 设备连接后发送的消息
     */
    private void deviceConnMessage() {
        Message message = new Message();
        message.what = DEVICE_CONNECTED;
        mHandler.sendMessage(message);
    }

    /**
     * 检测蓝牙
     */
    private void toTestCheckBT() {
        // Checks the A2DP, headset and health profiles in that order and takes the first one
        // reported as connected; for example, with only a headset connected, flag becomes HEADSET.
        // With none connected, flag stays -1 and the screen switches straight to the disconnected
        // state.
        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);

        int flag = -1;
        if (a2dp == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.A2DP;
        } else if (headset == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.HEADSET;
        } else if (health == BluetoothProfile.STATE_CONNECTED) {
            flag = BluetoothProfile.HEALTH;
        }
        if (flag != -1) {
            // The proxy arrives asynchronously, so the connected message is sent later from
            // onServiceConnected, once for each matching device in the list.
            mBluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {

                @Override
                public void onServiceDisconnected(int profile) {
                    // Losing the profile service is treated as a device disconnect.
                    HIVAN.w("设备未连接");
                    deviceDisconnMessage();
                }

                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
                    if (mDevices != null && mDevices.size() > 0) {
                        for (BluetoothDevice device : mDevices) {
                            HIVAN.w("device name: " + device.getName());
                            if (device.getName() != null && (device.getName().contains("HMD") || device.getName().contains("DIGO"))) {
                                toShowToast(R.string.device_conn);
                                deviceConnMessage();
                            }
                        }
                    } else {
                        HIVAN.w("mDevices is null");
                    }
                }
            }, flag);
        } else {
            deviceDisconnMessage();
            HIVAN.w("设备未连接");
        }
    }

    /**
     * One receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private BlueToothReceiver mBlueToothReceiver = new BlueToothReceiver();

    /**
     * 注册广播
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);//发现设备
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//设备已连接
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);//设备重新连接
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//设备断开
        registerReceiver(mBlueToothReceiver, filter);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.found_bao://找宝
                // After a disconnect the button acts as alarm-off: it pauses the player and leaves
                // xunbaoFlag unchanged.
                if (state) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    break;
                }
                //找宝状态标记
                if (xunbaoFlag % 2 == 0) {
                    foundBao();
                } else {
                    foundingBao();
                }

                HIVAN.w(xunbaoFlag % 2 + "");
                ++xunbaoFlag;
                break;
            case R.id.viewMap://查看地图
                Intent locationIntent = new Intent(IndexActivity.this, LocationAddressActivity.class);
                startActivity(locationIntent);
                break;
            case R.id.title_back://使用帮助
                Intent helpIntent = new Intent(IndexActivity.this, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.title_right://个人信息
                Intent userInfo = new Intent(IndexActivity.this, UserInfoActivity.class);
                startActivity(userInfo);
                break;
        }
    }

    private void foundingBao() {
        Message message = new Message();
        message.what = FOUNDING_BAO;
        mHandler.sendMessage(message);
    }

    private void foundBao() {
        Message message = new Message();
        message.what = FOUND_BAO;
        mHandler.sendMessage(message);
    }

    /**
     * 断开连接
     */
    public void unlink() {
        //修改连接状态字体
        mIndexDeviceStatus.setText(Utils.toGetString(R.string.device_un_conn));
        //修改图标状态
        mOnline.setImageResource(R.mipmap.unlink);
        //修改手机位置
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 75);
        // The phone icon moves 75 pixels down over 2000 ms, and fillAfter keeps it there; onlink
        // plays the reverse move back to its laid-out place.
        ta.setDuration(2000);
        ta.setFillAfter(true);
        mPhone.startAnimation(ta);
        //修改宝图片位置
        TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0, -75);
        // The other icon moves the same distance up, so the two visibly separate.
        ta2.setDuration(2000);
        ta2.setFillAfter(true);
        mBao.startAnimation(ta2);
    }

    /**
     * 连接
     */
    public void onlink() {
        //修改连接状态字体
        mIndexDeviceStatus.setText(Utils.toGetString(R.string.device_conn));
        //修改图标状态
        mOnline.setImageResource(R.mipmap.inlink);

        //修改手机位置
        TranslateAnimation ta = new TranslateAnimation(0, 0, 75, 0);
        // Starting from the offsets unlink left (75 down, 75 up) and ending at 0 brings both icons
        // back together.
        ta.setDuration(2000);
        ta.setFillAfter(true);
        mPhone.startAnimation(ta);
        //修改宝图片位置
        TranslateAnimation ta2 = new TranslateAnimation(0, 0, -75, 0);
        ta2.setDuration(2000);
        ta2.setFillAfter(true);
        mBao.startAnimation(ta2);
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        // All four clickable views share onClick, which tells them apart by id.
        mViewMap.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mFoundBao.setOnClickListener(this);
    }


    /**
     * 初始化title
     */
    private void initTitle() {
        mTitleBack.setText(Utils.toGetString(R.string.help));
        mTitleBack.setGravity(Gravity.CENTER_VERTICAL);
        mTitleRight.setText(Utils.toGetString(R.string.user_info_title));
        mTitleText.setText(Utils.toGetString("Mascot Smart"));
    }

    /**
     * Reused on every connect and disconnect; mHandler sets its flag to 1 or 2 before registering
     * it again.
     */
    UpdateConnListener aMapLocationListener = new UpdateConnListener();

    /**
     * Static, so these outlive the activity and are shared by every IndexActivity instance.
     */
    private static int isFirstLogin = 1;
    private static boolean closeBj = false;
    /**
     * Created once when the class loads, from the application context rather than an activity, and
     * shared by every instance and by the timer task.
     */
    public static MediaPlayer mMediaPlayer = MediaPlayer.create(Q004.mAppContext, R.raw.jb);
    private static boolean isDeviceConn = false;
    private boolean deviceDisconn;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Counts find-button taps while connected; only its parity is used.
     */
    private int xunbaoFlag;
    private void initViewPager() {
        //获取屏幕属性
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The pager keeps a fixed aspect: height is width times 0.2777..., so a 1080-pixel-wide
        // screen gives 300.0000000000002, which the cast cuts to 300.
        double viewPagerHeight = width * 0.27777777777778;
        //获取layoutParams
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndexViewpager.getLayoutParams();
        //设置宽高
        layoutParams.width = width;
        layoutParams.height = (int) viewPagerHeight;
        //设置布局属性
        mIndexViewpager.setLayoutParams(layoutParams);
        mIndexViewpager.setBackgroundColor(getResources().getColor(R.color.colorAccent_dark));
        HIVAN.w(width + "/" + height + "\n" + (int) viewPagerHeight);
        // The request runs asynchronously; the adapter is installed only in onSuccess when ret is
        // 0, so until then the pager is empty, and any other ret is shown as a toast.
        mAsyncHttpClient.post(Q004.SERVER_URL + "/advertisement", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int ret = response.getInt("ret");
                    if (ret == 0) {
                        ADBean adBean = GsonHelper.init().parseJson(response.toString(), ADBean.class);
                        final List<ADBean.DataBean> adBeanData = adBean.getData();
                        mIndexViewpager.setAdapter(new PagerAdapter() {
                            @Override
                            public int getCount() {
                                // Integer.MAX_VALUE pages make the carousel look endless; an empty
                                // list reports 0 pages, so instantiateItem, which takes the
                                // position modulo the list size, is never called.
                                return adBeanData.isEmpty() ? 0 : Integer.MAX_VALUE;
                            }

                            @Override
                            public boolean isViewFromObject(View view, Object object) {
                                return view == object;
                            }

                            @Override
                            public void destroyItem(ViewGroup container, int position, Object object) {
                                container.removeView((View) object);
                            }

                            @Override
                            public Object instantiateItem(ViewGroup container, int position) {
                                // Maps the virtual position onto a real entry; with 3 entries, the
                                // start page Integer.MAX_VALUE / 2 = 1073741823 gives 1073741823 %
                                // 3 = 0, the first entry. The i < 0 branch keeps the index in
                                // range if a negative position arrives.
                                int i = position % adBeanData.size();
                                if (i < 0) {
                                    i += adBeanData.size();
                                }
                                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(IndexActivity.this);
                                simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_START);
                                simpleDraweeView.setImageURI(Uri.parse(adBeanData.get(i).getCover()));
                                ViewParent vp = simpleDraweeView.getParent();
                                if (vp != null) {
                                    ViewGroup parent = (ViewGroup) vp;
                                    parent.removeView(simpleDraweeView);
                                }

                                container.addView(simpleDraweeView);
                                // The mapped index is copied into a final local so the click
                                // listener opens that entry's link.
                                final int finalPosition = i;
                                simpleDraweeView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String link = adBeanData.get(finalPosition).getLink();
                                        Utils.jump2WEB(IndexActivity.this, link);
                                    }
                                });
                                return simpleDraweeView;
                            }
                        });
                    } else {
                        Utils.toShowToast(Utils.toGetRetString(ret));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The first dot is highlighted before any page-change event arrives.
        dots.get(0).setBackgroundResource(R.drawable.dot_focused);

        mIndexViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Tells ImageHandler the selected position so its counter continues from the page
                // the user landed on.
                mImageHandler.sendMessage(Message.obtain(mImageHandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));

                // dots has three entries, so the lit dot is position mod 3; for example, position
                // 1073741824 lights dot 1 and clears the dot lit before.
                int newPosition = position % dots.size();

                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                dots.get(newPosition).setBackgroundResource(R.drawable.dot_focused);
                oldPosition = newPosition;
                currentItem = newPosition;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// viewPager空闲
                        // When a drag ends, auto-advance is rescheduled after MSG_DELAY; while
                        // dragging, MSG_KEEP_SILENT clears the pending advance so the pager does
                        // not jump under the finger.
                        mImageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://手势滑动
                        // 开始滚动 ,移除handler的消息
                        mImageHandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                }
            }
        });

        // Starting in the middle of the virtual range leaves room to swipe both ways; the delayed
        // message starts the first automatic advance three seconds later.
        mIndexViewpager.setCurrentItem(Integer.MAX_VALUE / 2);
        mImageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    private int oldPosition = 0;
    private List<View> dots;

    private final int XUN_BAO_STATE = 0;//可以寻宝
    private final int CLOSE_BAOJING_STATE = 1;//关闭报警
    private final int XUN_BAOING_STATE = 2;//正在寻宝


    /**
     * Message codes read by mHandler's switch.
     */
    private static final int FOUND_BAO = 111;
    private static final int FOUNDING_BAO = 222;
    private static final int DEVICE_CONNECTED = 11;
    private static final int DEVICE_DISCONNECTED = 22;

    private int currentItem;

    /**
     * As a static nested class, ImageHandler holds no implicit reference to the activity, so its
     * delayed messages alone cannot keep the activity alive.
     */
    private ImageHandler mImageHandler = new ImageHandler(new WeakReference<>(this));

    private static class ImageHandler extends Handler {

        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        protected static final long MSG_DELAY = 3000;
        private String LOG_TAG = "Handler";
        //持有IndexActivity的弱引用,GC回收时会被回收掉.
        private WeakReference<IndexActivity> weakReference;
        /**
         * A page counter separate from the activity's currentItem; MSG_PAGE_CHANGED sets it and
         * MSG_UPDATE_IMAGE increments it.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<IndexActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            IndexActivity activity = weakReference.get();
            if (activity == null) {
                //Activity已经回收，无需再处理UI了
                return;
            }
            //检查消息队列并移除未发送的消息
            if (activity.mImageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.mImageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            // Every message first clears any pending MSG_UPDATE_IMAGE, so at most one auto-advance
            // is queued; MSG_KEEP_SILENT needs no code of its own because that clearing is what
            // pauses the carousel.
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // From page 1073741823 the next tick shows 1073741824; setCurrentItem then
                    // triggers onPageSelected, which sends MSG_PAGE_CHANGED with that same value.
                    currentItem++;

                    activity.mIndexViewpager.setCurrentItem(currentItem);
                    //准备下次播放
                    activity.mImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    // Resumes the cycle after one delay.
                    activity.mImageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Binds the annotated fields; it must come before initTitle, initViewPager and initEvent,
        // which use them.
        ButterKnife.inject(this);

        //小点
        dots = new ArrayList<View>();
        // The three dots must be collected before initViewPager, which highlights dots.get(0).
        dots.add(findViewById(R.id.dot_1));
        dots.add(findViewById(R.id.dot_2));
        dots.add(findViewById(R.id.dot_3));

        // Used by toTestCheckBT; the receiver is registered before the profile check, so a link
        // change after the check is still caught.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //初始化title
        initTitle();
        //初始化viewpager
        initViewPager();
        //初始化控件
        initEvent();
        //注册广播
        registReceiver();
        //检查设备是否连接
        toTestCheckBT();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBlueToothReceiver);
    }

}

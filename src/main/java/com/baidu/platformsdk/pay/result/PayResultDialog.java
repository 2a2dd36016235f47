/*
 * Shows a payment-result dialog that cannot be cancelled. Its title, colours and tip text depend
 * on the PayResultType passed in, and only in the success case does it fetch banner ads in the
 * background. onInflateView binds the views and calls refreshResultView. For success, that starts
 * loadBanners, which posts a form request from a runnable, appends the parsed items to the shared
 * banners list, and sends SHOW_BANNERS or HIDE_BANNERS to a ResultHandler created on the calling
 * thread. Clicking a banner opens its click URL in a full-screen web view and records two
 * statistics events.
 */
package com.baidu.platformsdk.pay.result;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platform.ui.FullWebViewActivity;
import com.baidu.platformsdk.SessionManager;
import com.baidu.platformsdk.banner.BannerAdapter;
import com.baidu.platformsdk.banner.BannerItem;
import com.baidu.platformsdk.banner.ScrollBanner;
import com.baidu.platformsdk.statistics.ActionInfo;
import com.baidu.platformsdk.statistics.ActionReporter;
import com.baidu.platformsdk.statistics.EventSender;
import com.baidu.platformsdk.statistics.PayEvent;
import com.baidu.platformsdk.image.ImageLoader;
import com.baidu.platformsdk.resource.ResourceUtils;
import com.baidu.platformsdk.utils.DisplayUtils;
import com.baidu.platformsdk.utils.HttpUtils;
import com.baidu.platformsdk.utils.LogUtils;
import com.baidu.platformsdk.utils.ThreadUtils;
import com.baidu.platformsdk.widget.BaseDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResultDialog extends BaseDialog {
	private Context appContext;
	private TextView resultTitleView;
	private TextView tipView, activityView;
	private Button backButton;
	private View.OnClickListener clickListener;
	private PayResultType resultType;
	private String activityTip;
	private Spannable resultMessage;
	private ScrollBanner bannerView;
	/**
	 * Written by the loadBanners runnable and read later by the adapter and the click listener
	 * once SHOW_BANNERS is handled; items from each response are appended, not replaced.
	 */
	private List<BannerItem> banners = new ArrayList<BannerItem>();
	/**
	 * Assigned in loadBanners before the runnable is handed off, so the runnable's null check
	 * passes once a load has begun.
	 */
	private ResultHandler resultHandler;

	/**
	 * Holds the dialog only weakly, so a queued message does not keep the dialog reachable. The
	 * two what codes pick showBanners or hideBanners; any other code is ignored.
	 */
	public static class ResultHandler extends Handler {
		private static final int HIDE_BANNERS = -1;
		private static final int SHOW_BANNERS = 1;

		private WeakReference<PayResultDialog> dialogRef;

		ResultHandler(PayResultDialog dialog) {
			dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			PayResultDialog dialog = dialogRef.get();
			switch (msg.what) {
			case SHOW_BANNERS:
				dialog.showBanners();
				break;
			case HIDE_BANNERS:
				dialog.hideBanners();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only stores the arguments; onInflateView and refreshResultView read them later when the
	 * views are built.
	 */
	public PayResultDialog(final Context appContext, PayResultType resultType,
			Spannable resultMessage, String activityTip, View.OnClickListener clickListener) {
		super(appContext, ResourceUtils.getStyle(appContext,
				"bdp_pay_result_dialog_style"));

		this.appContext = appContext;
		this.resultType = resultType;
		this.resultMessage = resultMessage;
		this.activityTip = activityTip;
		this.clickListener = clickListener;

		// With this and the empty onBackPressed, neither the back key nor a touch outside closes
		// the dialog through the dialog itself; backButton's caller-supplied listener is the
		// remaining control.
		this.setCancelable(false);
	}

	/**
	 * Runs on the handler's thread after a load that passed every check. It makes the banner
	 * visible, wraps the banners list in an adapter that loads each image by URL, and starts
	 * auto-scrolling.
	 */
	private void showBanners() {
		if (bannerView != null && bannerView.getVisibility() != View.VISIBLE) {
			bannerView.setVisibility(View.VISIBLE);
		}
		BannerAdapter<BannerItem> adapter = new BannerAdapter<BannerItem>(
				banners) {
			@Override
			public void bindImage(ImageView imageView, BannerItem banner) {
				ImageLoader.getInstance().displayImage(banner.getImageUrl(), imageView);
			}

			@Override
			protected void bindText(TextView textView, BannerItem item) {
				// Captions are blanked, so banners show as images only.
				textView.setText("");
			}

		};
		if (bannerView != null) {
			bannerView.setBannerAdapter(adapter);
			bannerView.setOnBannerItemClickListener(new ScrollBanner.OnBannerItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// Bounds-checks the position against the list and skips items without a click
					// URL, so only a valid, linked item opens a page and sends events.
					if (position >= 0 && position < banners.size()) {
						BannerItem item = banners.get(position);
						if (item != null && !TextUtils.isEmpty(item.getClickUrl())) {
							openWebPage(item.getClickUrl());
							// Reports the click twice: once as a PayEvent with code 77 marked as a
							// banner event, and once as an ActionInfo with action id "17".
							EventSender.send(appContext,
									PayEvent.create(77)
											.setBannerEvent(true, 0));
							ActionReporter
							.getInstance(appContext).log(new ActionInfo().setAction("17", "clickPayBanner"));
						}
					}
				}
			});
			bannerView.startScroll();
		}
	}

	private void openWebPage(String url) {
		FullWebViewActivity.show(appContext, url);
	}

	/**
	 * Reached when the request fails or throws, when status is not 0 or statusInfo is not
	 * "success", or when no items were parsed.
	 */
	private void hideBanners() {
		if (bannerView != null && bannerView.getVisibility() != View.GONE) {
			bannerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs onInflateView to have bound every view first, because each branch touches bannerView
	 * and the text views without null checks.
	 */
	private void refreshResultView() {
		switch (resultType) {
		case success:
			bannerView.setVisibility(View.VISIBLE);
			// The banner area is made visible before the load result is known; a later
			// HIDE_BANNERS message collapses it again.
			loadBanners();
			resultTitleView.setTextColor(Color.parseColor("#FF388FF0"));
			resultTitleView.setText(ResourceUtils.getString(context,
					"bdp_paycenter_pay_result_notify_success"));
			// TextUtils.isEmpty treats null and "" alike. Example: with activityTip null, tipView
			// shows resultMessage; with a non-empty tip, activityView shows it instead and
			// PayEvent 42 is sent.
			if (TextUtils.isEmpty(activityTip)) {
				tipView.setVisibility(View.VISIBLE);
				activityView.setVisibility(View.GONE);
				tipView.setText(resultMessage);
			} else {
				EventSender.send(getContext(), PayEvent.create(42));
				tipView.setVisibility(View.GONE);
				activityView.setVisibility(View.VISIBLE);
				activityView.setText(activityTip);
			}
			break;
		// These three types share one grey fail title and show resultMessage. They leave the
		// visibility of tipView and activityView as the layout set it.
		case fail:
		case cancel:
		case notSupport:
			bannerView.setVisibility(View.GONE);
			resultTitleView.setTextColor(Color.parseColor("#ff333333"));
			resultTitleView.setText(ResourceUtils.getString(context,
					"bdp_paycenter_pay_result_notify_fail"));
			tipView.setText(resultMessage);
			break;
		case submit:
			bannerView.setVisibility(View.GONE);
			resultTitleView.setTextColor(Color.parseColor("#ff333333"));
			// With a non-empty tip, submit also switches the title to the activity variant and
			// sends PayEvent 42, just as success does.
			if (TextUtils.isEmpty(activityTip)) {
				resultTitleView.setText(ResourceUtils.getString(context,
						"bdp_paycenter_pay_result_notify_submit"));
				tipView.setVisibility(View.VISIBLE);
				activityView.setVisibility(View.GONE);
				tipView.setText(ResourceUtils.getString(context,
						"bdp_paycenter_pay_result_notify_submit_tip"));
			} else {
				EventSender.send(getContext(), PayEvent.create(42));
				tipView.setVisibility(View.GONE);
				activityView.setVisibility(View.VISIBLE);
				resultTitleView.setText(ResourceUtils.getString(context,
						"bdp_paycenter_pay_result_notify_submit_activity"));
				activityView.setText(activityTip);
			}
			break;
		default:
			bannerView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Creates resultHandler before handing the request to ThreadUtils.execute. The runnable never
	 * touches views itself; its only output is a message to that handler.
	 */
	private void loadBanners() {
		resultHandler = new ResultHandler(this);

		ThreadUtils.execute(new Runnable() {
		
			@Override
			public void run() {
				// These start out as a failure pair and change only after a 200 response is
				// parsed, so an exception or any other response code ends in HIDE_BANNERS.
				int status = -1;
				String statusInfo = "fail";
				try {
					URL url = new URL(
							"https://mg.platform.example/operation/banner/getBannerInfo");
					HttpURLConnection conn = HttpUtils.openConnection(appContext, url);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					StringBuilder sBuf = new StringBuilder();
					sBuf.append("accessToken=")
							.append(SessionManager.getInstance().getAccessToken(appContext))
							.append("&bannerPlaceType=4");
					OutputStream out = conn.getOutputStream();
					out.write(sBuf.toString().getBytes());
					out.flush();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len;
						// Reads the whole body in 1 KB chunks before parsing; new String then
						// decodes the bytes with the platform default charset.
						while ((len = in.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
						}
						in.close();
						baos.close();
						JSONObject jsResult = new JSONObject(new String(
								baos.toByteArray()));
						status = jsResult.getInt("status");
						// statusInfo only takes effect once all banners are parsed
						String info = jsResult.getString("statusInfo");
						JSONArray jsBanners = jsResult.getJSONArray("data");
						if (jsBanners != null && jsBanners.length() > 0) {
							LogUtils.debug("PayResult banners:", jsBanners.toString());
							BannerItem banner;
							JSONObject jsBanner;
							// Example: if the second of three items lacks resourceClickUrl, a
							// JSONException is thrown after status is already 0 and one item has
							// been added. statusInfo stays "fail", so HIDE_BANNERS is sent.
							for (int i = 0; i < jsBanners.length(); i++) {
								banner = new BannerItem();
								jsBanner = jsBanners.getJSONObject(i);
								banner.setImageUrl(jsBanner.getString("resourceUrl"));
								banner.setClickUrl(jsBanner
										.getString("resourceClickUrl"));
								banners.add(banner);
							}
						}
						statusInfo = info;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (resultHandler != null) {
					Message msg;
					// Example: status 0, statusInfo "success" and two parsed items send
					// SHOW_BANNERS; status 0 with an empty data array sends HIDE_BANNERS.
					if (status == 0 && "success".equals(statusInfo)	&& banners != null && banners.size() > 0) {
						msg = Message.obtain();
						msg.what = ResultHandler.SHOW_BANNERS;
					} else {
						msg = Message.obtain();
						msg.what = ResultHandler.HIDE_BANNERS;
					}
					resultHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Left empty so the back key does nothing while the dialog is shown.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Looks up each view by resource name through ResourceUtils before refreshResultView uses
	 * them. ImageLoader.init runs here on the handler's thread, so it finishes before any queued
	 * SHOW_BANNERS message can bind images.
	 */
	@Override
	protected View onInflateView(LayoutInflater inflater) {
		View v = inflater
				.inflate(ResourceUtils.getLayout(context,
						"bdp_dialog_pay_result_notify"), null);
		resultTitleView = v.findViewById(ResourceUtils.getId(context, "txt_type"));
		tipView = v.findViewById(ResourceUtils.getId(context, "txt_tip"));
		activityView = v.findViewById(ResourceUtils.getId(context, "txt_activity"));
		backButton = v.findViewById(ResourceUtils.getId(context, "btn_back"));
		
		bannerView = v.findViewById(ResourceUtils.getId(context,	"bdp_banner"));
		refreshResultView();
		backButton.setOnClickListener(clickListener);
		ImageLoader.init(getContext());
		return v;
	}

	@Override
	public void onScreenOrientationChanged() {
		// Sets the window to 278 dp, converted to pixels for the current density, with the height
		// wrapping its content.
		getWindow().setLayout(DisplayUtils.dipToPx(context, 278.0f), WindowManager.LayoutParams.WRAP_CONTENT);
	}

}

/*
 * Makes a fresh item for each answer on the worker thread and records whether it was read; the
 * callback thread then sends exactly one report, or none when no callback is set.
 */
package com.galnovik.network;

import com.galnovik.model.BaseJsonItem;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * A scene whose answer is the backend's JSON envelope {"STATUS":..,"INFO":..,"DATA":..}. The
 * callback hears OnSuccess with a new item from CreateJsonItems when it was read and its status is
 * 1, else OnFailed with the item's status and info.
 */
public abstract class NomalJsonSceneBase extends NetSceneBase<BaseJsonItem> {
	private OnSceneCallBack callBack;
	private boolean parsed;

	public void SetCallBack(OnSceneCallBack cb) {
		callBack = cb;
	}

	protected abstract BaseJsonItem CreateJsonItems();

	@Override
	protected BaseJsonItem doReceive(HttpEntity httpEntity) {
		BaseJsonItem item = CreateJsonItems();
		parsed = false;
		try {
			String body = EntityUtils.toString(httpEntity, "UTF-8").trim();
			// trim keeps a leading byte-order mark, because U+FEFF is above the space character,
			// so it is removed here before parsing.
			if (body.startsWith("\ufeff"))
				body = body.substring(1);
			parsed = item.CreateFromJson(new JSONObject(body));
		} catch (Exception e) {
			// Invalid JSON, or a CreateFromJson that throws, becomes status -1 with the
			// parse-error text.
			item.status = -1;
			item.info = "数据解析错误";
		}
		return item;
	}

	@Override
	protected void onSuccess(BaseJsonItem item) {
		if (callBack == null)
			return;
		if (parsed && item.status == 1) {
			callBack.OnSuccess(item, this);
		} else {
			callBack.OnFailed(item.status, item.info == null ? "" : item.info, this);
		}
	}

	@Override
	protected void onFailed(int statusCode) {
		if (callBack == null)
			return;
		if (statusCode == NETWORK_ERROR) {
			callBack.OnFailed(statusCode, "网络连接失败，请检查网络", this);
		} else {
			// Any other HTTP status, for example 500, is reported as a server error with that
			// number in the text.
			callBack.OnFailed(statusCode, "服务器错误（" + statusCode + "）", this);
		}
	}
}

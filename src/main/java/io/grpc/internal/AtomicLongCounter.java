/*
 * Serves several unrelated roles through one untyped field, chosen by the constructor used: a long
 * counter, a map, an ad-load callback over a SynchronizationContext$1, or a header writer over an
 * OkHttpClientStream. Each method casts the field to the type it needs, so calling a method that
 * does not match the constructor throws ClassCastException, or NullPointerException after kind 2.
 */
package io.grpc.internal;

import com.google.common.io.BaseEncoding;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v2000.ScarAdapter;
import com.unity3d.scar.adapter.v2000.scarads.ScarInterstitialAd;

import io.grpc.Metadata;
import io.grpc.SynchronizationContext$1;
import io.grpc.okhttp.OkHttpClientStream;
import io.grpc.okhttp.OkHttpClientStream$TransportState;
import io.perfmark.Impl;
import io.perfmark.PerfMark;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongCounter implements LongCounter, IScarLoadListener {
  public Object counter;

  // 1 selects a map, 2 leaves the counter unset, anything else an AtomicLong
  public AtomicLongCounter(int kind) {
    if (kind != 1) {
      if (kind != 2) {
        this.counter = new AtomicLong();
        return;
      }
      return;
    }
    this.counter = new ConcurrentHashMap<>();
  }

  /**
   * Works only after the int constructor with a kind other than 1 or 2, which stores an
   * AtomicLong.
   */
  @Override
  public void add(long delta) {
    ((AtomicLong) counter).getAndAdd(delta);
  }

  /**
   * Stores the loaded interstitial in the adapter's _loadedAds under the placement id taken from
   * the task's metadata.
   */
  @Override
  public void onAdLoaded() {
    ((ScarAdapter) ((SynchronizationContext$1) counter).this$0)._loadedAds.put(
            ((ScarAdMetadata) ((SynchronizationContext$1) counter)
                    .val$task)._placementId,
            (ScarInterstitialAd)((SynchronizationContext$1) counter).val$runnable);
  }

  /**
   * The path is "/" plus the full method name; a payload also switches the stream to GET, so
   * method "svc/M" with bytes {1,2,3} gives "/svc/M?AQID".
   */
  public void writeHeaders(Metadata metadata, byte[] payload) {
    Impl impl = PerfMark.impl;
    Objects.requireNonNull(impl);
    String defaultPath = "/" + ((OkHttpClientStream) counter).method.fullMethodName;
    if (payload != null) {
      ((OkHttpClientStream) counter).useGet = true;
      defaultPath += "?" + BaseEncoding.base64().encode(payload);
    }
    try {
      // Headers reach the transport state only while its lock is held.
      synchronized (((OkHttpClientStream) counter).state.lock) {
        OkHttpClientStream$TransportState._access$400(((OkHttpClientStream) counter).state, metadata, defaultPath);
      }
    } catch (Throwable e) {
      Objects.requireNonNull(PerfMark.impl);
      throw e;
    }
    Objects.requireNonNull(impl);
  }

  public AtomicLongCounter(SynchronizationContext$1 task) {
    this.counter = task;
  }

  public AtomicLongCounter(OkHttpClientStream stream) {
    this.counter = stream;
  }
}

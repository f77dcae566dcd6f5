/*
 * Narrows the return type of Glide's fluent RequestBuilder methods to AppRequestBuilder, so a
 * chain started from this builder keeps the subclass type through every option, load and
 * transformation call. Each override other than getDownloadOnlyRequest delegates to the superclass
 * and casts its result. The cast relies on the superclass returning either this builder or a clone
 * of it, and a clone keeps the runtime class. getDownloadOnlyRequest builds a new File-typed
 * builder copied from this one, with the download-only options applied.
 */
package com.dorvarex.velsanor.framework.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the type a finished load delivers to its target, such as Bitmap, Drawable or
 * File.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Copies the state of another builder, of any transcode type, into a builder that delivers
     * transcodeClass; getDownloadOnlyRequest uses it to turn this builder into a File request.
     */
    public AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts a fresh builder bound to the given Glide instance, the RequestManager that tracks the
     * requests it builds, and the context.
     */
    public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Sets an {@link com.bumptech.glide.request.RequestListener} to observe the current request
     * succeeding or failing, and then returns the request builder for further configuration.
     *
     * @param requestListener The listener to add.
     * @return This request builder.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners set earlier with this one, or removes them all when null;
        // addListener keeps the earlier ones instead.
        return (AppRequestBuilder<TranscodeType>)super.listener(requestListener);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // Copies the builder together with its options, so later changes to the copy leave this
        // one untouched; the raw cast holds because the clone keeps this runtime class.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        // Scales the target's size before decoding: 0.5 on a 200x100 view loads a 100x50 image.
        // The superclass rejects values outside 0 to 1.
        return (AppRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder)super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model; Glide picks a loader from those registered for the model's class and
        // fails the load if none matches.
        return (AppRequestBuilder)super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // The superclass turns off disk caching for an in-memory bitmap, since its pixels are
        // already at hand.
        return (AppRequestBuilder)super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        // As with a bitmap, a drawable model skips the disk cache.
        return (AppRequestBuilder)super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (AppRequestBuilder)super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (AppRequestBuilder)super.load(uri);
    }

    @Override
    @CheckResult
    @Deprecated
    public AppRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (AppRequestBuilder)super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (AppRequestBuilder)super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (AppRequestBuilder)super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The superclass adds a signature tied to the app's package version, so images cached from
        // an older build of the app are not reused.
        return (AppRequestBuilder)super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<File> getDownloadOnlyRequest() {
        // Keeps this builder's model and settings but delivers a File: the copy constructor
        // switches the transcode type, and DOWNLOAD_ONLY_OPTIONS fetch the source data into the
        // disk cache at low priority while skipping the memory cache.
        return (new AppRequestBuilder<>(File.class, this)).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // errorBuilder runs as a separate request only when this one fails; null removes an
        // earlier error request.
        return (AppRequestBuilder)super.error(errorBuilder);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(Object model) {
        // A null model clears the error request; any other model is loaded with a copy of this
        // builder that has no error or thumbnail requests of its own.
        return (AppRequestBuilder)super.error(model);
    }

    @NonNull
    @Override
    @CheckResult
    @Deprecated
    public AppRequestBuilder<TranscodeType> thumbnail(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        // Loads a scaled copy of the same model as a preview: 0.25 gives a quarter-size image
        // shown until the full one is ready.
        return (AppRequestBuilder)super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Runs thumbnailRequest alongside the main load and shows its result until the main one
        // finishes; null removes it.
        return (AppRequestBuilder)super.thumbnail(thumbnailRequest);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        // Thumbnails are tried in list order; an empty or null list clears any thumbnail, the same
        // as thumbnail(null).
        return (AppRequestBuilder)super.thumbnail(thumbnailRequests);
    }


    @Override
    @NonNull
    @CheckResult
    @SafeVarargs
    public final AppRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // Must stay final, because @SafeVarargs is only allowed on methods that cannot be
        // overridden.
        return (AppRequestBuilder)super.thumbnail(thumbnails);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Appends to the listeners already set, so each added listener is told of success or
        // failure.
        return (AppRequestBuilder)super.addListener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges requestOptions into this builder's options; settings present in requestOptions
        // win over those already set.
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard lets transition options written for a supertype of TranscodeType be reused
        // for this request.
        return (AppRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> lock() {
        // After locking, any mutating call throws unless autoClone is enabled; clone the builder
        // to change it.
        return (AppRequestBuilder) super.lock();
    }

    @Override
    @NonNull
    public AppRequestBuilder<TranscodeType> autoClone() {
        // Locks the builder and makes every later mutating call act on a clone, leaving this
        // instance unchanged, so the returned builder must be used.
        return (AppRequestBuilder) super.autoClone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorPool) {
        return (AppRequestBuilder)super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorPool);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (AppRequestBuilder)super.useAnimationPool(useAnimationPool);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the load fails instead of fetching from the source if the resource is in
        // neither the memory nor the disk cache.
        return (AppRequestBuilder)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder)super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> timeout(@IntRange(
            from = 0L
    ) int timeout) {
        // Timeout in milliseconds for loaders that read this option, such as HTTP fetches; the
        // annotation flags negative values.
        return (AppRequestBuilder)super.timeout(timeout);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory, for callers that read pixels or draw them
        // on a software canvas.
        return (AppRequestBuilder)super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        // The decode format is a preference that the decoder may be unable to honour.
        return (AppRequestBuilder)super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how the source is scaled down toward the target size while decoding, before any
        // transformation runs.
        return (AppRequestBuilder)super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Format for bitmaps that Glide encodes into its disk cache; encodeQuality applies to
        // these.
        return (AppRequestBuilder)super.encodeFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> encodeQuality(@IntRange(
            from = 0L,
            to = 100L
    ) int quality) {
        // Quality from 0 to 100 for those encoded bitmaps; PNG is lossless and ignores it.
        return (AppRequestBuilder)super.encodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@Nullable Drawable errorDrawable) {
        return (AppRequestBuilder)super.error(errorDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // A resource id here replaces an error Drawable set earlier through the other overload,
        // and the reverse.
        return (AppRequestBuilder)super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (AppRequestBuilder)super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        // When the model is null, the fallback is shown; without one, a null model shows the error
        // drawable, and without that the placeholder.
        return (AppRequestBuilder)super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (AppRequestBuilder)super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Affects only the memory cache; disk caching is governed separately by diskCacheStrategy.
        return (AppRequestBuilder)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Decodes for these pixel dimensions instead of the target's measured size;
        // Target.SIZE_ORIGINAL keeps the source size.
        return (AppRequestBuilder)super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int size) {
        // Same as override(size, size): override(200) asks for a 200x200 resource.
        return (AppRequestBuilder)super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // The signature joins the cache key, so changing it forces a new load instead of reusing
        // cached results.
        return (AppRequestBuilder)super.signature(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // Options are keyed by the Option itself, so setting the same option again replaces its
        // value.
        return (AppRequestBuilder)super.set(option, y);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> centerCrop() {
        // Fills the target and crops the overflow: a 400x200 source into 100x100 is scaled to
        // 200x100, then the middle 100x100 is kept. Unlike the optional variant, it fails for
        // decoded types with no registered transformation.
        return (AppRequestBuilder)super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder)super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder)super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Applies center crop where a transformation is registered for the decoded type and leaves
        // other types unchanged instead of failing the load.
        return (AppRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder)super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder)super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder)super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> circleCrop() {
        // Center-crops and masks the result to a circle; the corners outside the circle become
        // transparent.
        return (AppRequestBuilder)super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> frame(@IntRange(
            from = 0L
    ) long frameTimeMicros) {
        // For video models, picks the frame nearest this time, given in microseconds.
        return (AppRequestBuilder)super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder)super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Combines all transformations into one, applied in the given order, each receiving the
        // previous output.
        return (AppRequestBuilder)super.transform(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    @Deprecated
    public AppRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (AppRequestBuilder)super.transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder)super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Like transform(resourceClass, transformation), but leaves decoded types other than
        // resourceClass unchanged instead of failing.
        return (AppRequestBuilder)super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (AppRequestBuilder)super.transform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> dontTransform() {
        // Removes every transformation set so far, including any default fit or crop chosen from
        // an ImageView's scale type.
        return (AppRequestBuilder)super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        // Turns off the transition, so the resource appears at once.
        return (AppRequestBuilder)super.dontAnimate();
    }
}

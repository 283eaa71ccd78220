/*
 * Binds the main_fragment_v2 layout to typed references: the root ConstraintLayout plus 61 views
 * found inside it, so callers read views through fields instead of repeated ID lookups. Control
 * enters through either inflate overload, which inflates the layout and hands the root to bind, or
 * through bind directly with a tree inflated elsewhere. bind looks up every child by resource ID
 * in a fixed sequence; the first lookup that finds nothing stops the sequence and raises a
 * NullPointerException naming that ID. Only when every lookup succeeds does the private
 * constructor store the views, so a binding never exists with a missing field. Every field is
 * final, so one binding always points into one inflated tree and never switches to another.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.obrerel.flogaweather.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot. Its public fields can be marked NonNull because the only construction path is bind,
 * which returns early with an exception before construction if any view is absent.
 */
public final class MainFragmentV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the incoming View to
   * ConstraintLayout, so a layout whose root is any other class fails with a ClassCastException at
   * that cast, not with the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Google Mobile Ads AdView, so the lookup in bind hands back that exact class. A
   * view with this ID but a different class fails the cast.
   */
  @NonNull
  public final AdView bannerAdMain;

  @NonNull
  public final ImageView currCloudCoverIcon;

  @NonNull
  public final TextView currCloudCoverTitle;

  @NonNull
  public final ImageView currFeelsLikeIcon;

  @NonNull
  public final TextView currFeelsLikeTitle;

  @NonNull
  public final ImageView currHumidityIcon;

  @NonNull
  public final TextView currHumidityTitle;

  @NonNull
  public final TextView currNowRainHeader;

  @NonNull
  public final ImageView currNowRainIcon;

  @NonNull
  public final TextView currNowWeatherHeader;

  @NonNull
  public final ImageView currPrecipIcon;

  @NonNull
  public final TextView currPrecipTitle;

  @NonNull
  public final ImageView currPressureIcon;

  @NonNull
  public final TextView currPressureTitle;

  @NonNull
  public final ImageView currSunriseIcon;

  @NonNull
  public final TextView currSunriseTitle;

  @NonNull
  public final ImageView currSunsetIcon;

  @NonNull
  public final TextView currSunsetTitle;

  @NonNull
  public final ImageView currTempIcon;

  @NonNull
  public final TextView currTempTitle;

  @NonNull
  public final ImageView currUvIcon;

  @NonNull
  public final TextView currUvTitle;

  @NonNull
  public final ImageView currWindIcon;

  @NonNull
  public final TextView currWindTitle;

  @NonNull
  public final TextView currentTempMain;

  @NonNull
  public final TextView currentWeatherDate;

  @NonNull
  public final ConstraintLayout currentWeatherDetailsHeader;

  @NonNull
  public final TextView currentWeatherPrecipText;

  @NonNull
  public final ImageView currentWeatherSummaryIcon;

  @NonNull
  public final TextView currentWeatherSummaryText;

  /**
   * One of two RecyclerView fields, the other being weeklyForecastRcv. The binding only holds the
   * reference; nothing in this class gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView hourlyWeatherRCV;

  @NonNull
  public final TextView hourlyWeatherSubtitle;

  @NonNull
  public final TextView hourlyWeatherTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ConstraintLayout llBgPanel;

  /**
   * A ConstraintLayout Group is a helper with no children of its own. It applies changes such as
   * visibility to the views it references, so toggling this one field can show or hide several
   * views at once.
   */
  @NonNull
  public final Group llExpandable;

  @NonNull
  public final TextView location;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Guidelines draw nothing; they are positioning anchors inside a ConstraintLayout. Holding the
   * reference lets code move them at run time, for example with setGuidelinePercent, and the
   * constrained views follow.
   */
  @NonNull
  public final Guideline pillGuideline;

  @NonNull
  public final ImageView searchContainer;

  @NonNull
  public final ImageView settingsContainer;

  /**
   * Second LottieAnimationView alongside lottieAnim. Both are held as separate fields, so playback
   * on one does not affect the other.
   */
  @NonNull
  public final LottieAnimationView themeBackgroundLotie;

  @NonNull
  public final TextView todayCloudCover;

  @NonNull
  public final TextView todayFeelsLike;

  @NonNull
  public final TextView todayHumidity;

  /**
   * Field names are the layout IDs converted to camel case. For example, R.id.today_lowHighTemp
   * becomes todayLowHighTemp, and R.id.iv_arrow becomes ivArrow. IDs already in camel case, such
   * as hourlyWeatherRCV, keep their spelling unchanged.
   */
  @NonNull
  public final TextView todayLowHighTemp;

  @NonNull
  public final TextView todayPrecipProb;

  @NonNull
  public final TextView todayPressure;

  @NonNull
  public final TextView todaySunriseTime;

  @NonNull
  public final TextView todaySunsetTime;

  @NonNull
  public final TextView todayUvIndex;

  @NonNull
  public final Guideline todayWeatherGuideline;

  @NonNull
  public final TextView todayWindSpeed;

  @NonNull
  public final ImageView unitSystemImg;

  @NonNull
  public final TextView weatherNowSubtitle;

  @NonNull
  public final TextView weatherNowTitle;

  @NonNull
  public final RecyclerView weeklyForecastRcv;

  @NonNull
  public final TextView weeklyWeatherSubtitle;

  @NonNull
  public final TextView weeklyWeatherTitle;

  /**
   * Private, so bind is the sole caller and the non-null guarantee holds. The parameter order must
   * match the argument order in bind exactly. Most parameters share the types TextView or
   * ImageView, so swapping two of the same type still compiles but silently wires a field to the
   * wrong view.
   */
  private MainFragmentV2Binding(@NonNull ConstraintLayout rootView, @NonNull AdView bannerAdMain,
      @NonNull ImageView currCloudCoverIcon, @NonNull TextView currCloudCoverTitle,
      @NonNull ImageView currFeelsLikeIcon, @NonNull TextView currFeelsLikeTitle,
      @NonNull ImageView currHumidityIcon, @NonNull TextView currHumidityTitle,
      @NonNull TextView currNowRainHeader, @NonNull ImageView currNowRainIcon,
      @NonNull TextView currNowWeatherHeader, @NonNull ImageView currPrecipIcon,
      @NonNull TextView currPrecipTitle, @NonNull ImageView currPressureIcon,
      @NonNull TextView currPressureTitle, @NonNull ImageView currSunriseIcon,
      @NonNull TextView currSunriseTitle, @NonNull ImageView currSunsetIcon,
      @NonNull TextView currSunsetTitle, @NonNull ImageView currTempIcon,
      @NonNull TextView currTempTitle, @NonNull ImageView currUvIcon, @NonNull TextView currUvTitle,
      @NonNull ImageView currWindIcon, @NonNull TextView currWindTitle,
      @NonNull TextView currentTempMain, @NonNull TextView currentWeatherDate,
      @NonNull ConstraintLayout currentWeatherDetailsHeader,
      @NonNull TextView currentWeatherPrecipText, @NonNull ImageView currentWeatherSummaryIcon,
      @NonNull TextView currentWeatherSummaryText, @NonNull RecyclerView hourlyWeatherRCV,
      @NonNull TextView hourlyWeatherSubtitle, @NonNull TextView hourlyWeatherTitle,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLocation,
      @NonNull ConstraintLayout llBgPanel, @NonNull Group llExpandable, @NonNull TextView location,
      @NonNull LottieAnimationView lottieAnim, @NonNull NestedScrollView nestedScrollView,
      @NonNull Guideline pillGuideline, @NonNull ImageView searchContainer,
      @NonNull ImageView settingsContainer, @NonNull LottieAnimationView themeBackgroundLotie,
      @NonNull TextView todayCloudCover, @NonNull TextView todayFeelsLike,
      @NonNull TextView todayHumidity, @NonNull TextView todayLowHighTemp,
      @NonNull TextView todayPrecipProb, @NonNull TextView todayPressure,
      @NonNull TextView todaySunriseTime, @NonNull TextView todaySunsetTime,
      @NonNull TextView todayUvIndex, @NonNull Guideline todayWeatherGuideline,
      @NonNull TextView todayWindSpeed, @NonNull ImageView unitSystemImg,
      @NonNull TextView weatherNowSubtitle, @NonNull TextView weatherNowTitle,
      @NonNull RecyclerView weeklyForecastRcv, @NonNull TextView weeklyWeatherSubtitle,
      @NonNull TextView weeklyWeatherTitle) {
    // Plain assignments with no copying or checks. Each field refers to the same view object that
    // sits in the inflated tree, so changes made through a field appear on screen.
    this.rootView = rootView;
    this.bannerAdMain = bannerAdMain;
    this.currCloudCoverIcon = currCloudCoverIcon;
    this.currCloudCoverTitle = currCloudCoverTitle;
    this.currFeelsLikeIcon = currFeelsLikeIcon;
    this.currFeelsLikeTitle = currFeelsLikeTitle;
    this.currHumidityIcon = currHumidityIcon;
    this.currHumidityTitle = currHumidityTitle;
    this.currNowRainHeader = currNowRainHeader;
    this.currNowRainIcon = currNowRainIcon;
    this.currNowWeatherHeader = currNowWeatherHeader;
    this.currPrecipIcon = currPrecipIcon;
    this.currPrecipTitle = currPrecipTitle;
    this.currPressureIcon = currPressureIcon;
    this.currPressureTitle = currPressureTitle;
    this.currSunriseIcon = currSunriseIcon;
    this.currSunriseTitle = currSunriseTitle;
    this.currSunsetIcon = currSunsetIcon;
    this.currSunsetTitle = currSunsetTitle;
    this.currTempIcon = currTempIcon;
    this.currTempTitle = currTempTitle;
    this.currUvIcon = currUvIcon;
    this.currUvTitle = currUvTitle;
    this.currWindIcon = currWindIcon;
    this.currWindTitle = currWindTitle;
    this.currentTempMain = currentTempMain;
    this.currentWeatherDate = currentWeatherDate;
    this.currentWeatherDetailsHeader = currentWeatherDetailsHeader;
    this.currentWeatherPrecipText = currentWeatherPrecipText;
    this.currentWeatherSummaryIcon = currentWeatherSummaryIcon;
    this.currentWeatherSummaryText = currentWeatherSummaryText;
    this.hourlyWeatherRCV = hourlyWeatherRCV;
    this.hourlyWeatherSubtitle = hourlyWeatherSubtitle;
    this.hourlyWeatherTitle = hourlyWeatherTitle;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.llBgPanel = llBgPanel;
    this.llExpandable = llExpandable;
    this.location = location;
    this.lottieAnim = lottieAnim;
    this.nestedScrollView = nestedScrollView;
    this.pillGuideline = pillGuideline;
    this.searchContainer = searchContainer;
    this.settingsContainer = settingsContainer;
    this.themeBackgroundLotie = themeBackgroundLotie;
    this.todayCloudCover = todayCloudCover;
    this.todayFeelsLike = todayFeelsLike;
    this.todayHumidity = todayHumidity;
    this.todayLowHighTemp = todayLowHighTemp;
    this.todayPrecipProb = todayPrecipProb;
    this.todayPressure = todayPressure;
    this.todaySunriseTime = todaySunriseTime;
    this.todaySunsetTime = todaySunsetTime;
    this.todayUvIndex = todayUvIndex;
    this.todayWeatherGuideline = todayWeatherGuideline;
    this.todayWindSpeed = todayWindSpeed;
    this.unitSystemImg = unitSystemImg;
    this.weatherNowSubtitle = weatherNowSubtitle;
    this.weatherNowTitle = weatherNowTitle;
    this.weeklyForecastRcv = weeklyForecastRcv;
    this.weeklyWeatherSubtitle = weeklyWeatherSubtitle;
    this.weeklyWeatherTitle = weeklyWeatherTitle;
  }

  /**
   * Narrows the interface's return type from View to ConstraintLayout. This lets callers use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object every time. A fragment can therefore return it from its
    // view-creation callback and later reach it again through this binding.
    return rootView;
  }

  /**
   * Convenience overload for inflating without a parent. Because LayoutInflater gets a null
   * parent, the layout's root attributes for sizing within a parent are not turned into
   * LayoutParams.
   */
  @NonNull
  public static MainFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. When attachToParent is false, parent may be null or non-null; a non-null
   * parent only supplies LayoutParams.
   */
  @NonNull
  public static MainFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's own attach flag, even when the caller asked to attach.
    // Inflating with attach true would return the parent rather than the layout root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.main_fragment_v2, parent, false);
    // Attaching is done here by hand after inflation, which keeps root pointing at the layout's
    // own top view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment. If a required view is missing, the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, for example one produced by a fragment or
   * an adapter. It does not inflate anything itself. The lookups search the views under rootView,
   * and the result wraps that same tree rather than a copy.
   */
  @NonNull
  public static MainFragmentV2Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID, which is reported in the exception below.
    int id;
    // The labeled block lets every null check leave with a single break that skips the return
    // statement. When a break happens, control reaches the error path after the block, with id
    // still holding the ID that failed.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it names the view that was
      // being searched for. Example: if the first two lookups succeed and R.id.currCloudCoverTitle
      // is absent, the break leaves id equal to R.id.currCloudCoverTitle, and that name appears in
      // the exception.
      id = R.id.bannerAdMain;
      // findChildViewById is generic, so the variable's declared type decides the cast. A view
      // that exists with this ID but has another class throws ClassCastException at this
      // assignment instead of taking the break.
      AdView bannerAdMain = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdMain == null) {
        // Stops at the first absent view, so only one ID is ever reported. If several views are
        // missing, fixing the reported one can reveal the next on the following run.
        break missingId;
      }

      id = R.id.currCloudCoverIcon;
      ImageView currCloudCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (currCloudCoverIcon == null) {
        break missingId;
      }

      id = R.id.currCloudCoverTitle;
      TextView currCloudCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (currCloudCoverTitle == null) {
        break missingId;
      }

      id = R.id.currFeelsLikeIcon;
      ImageView currFeelsLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (currFeelsLikeIcon == null) {
        break missingId;
      }

      id = R.id.currFeelsLikeTitle;
      TextView currFeelsLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (currFeelsLikeTitle == null) {
        break missingId;
      }

      id = R.id.currHumidityIcon;
      ImageView currHumidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (currHumidityIcon == null) {
        break missingId;
      }

      id = R.id.currHumidityTitle;
      TextView currHumidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (currHumidityTitle == null) {
        break missingId;
      }

      id = R.id.currNowRainHeader;
      TextView currNowRainHeader = ViewBindings.findChildViewById(rootView, id);
      if (currNowRainHeader == null) {
        break missingId;
      }

      id = R.id.currNowRainIcon;
      ImageView currNowRainIcon = ViewBindings.findChildViewById(rootView, id);
      if (currNowRainIcon == null) {
        break missingId;
      }

      id = R.id.currNowWeatherHeader;
      TextView currNowWeatherHeader = ViewBindings.findChildViewById(rootView, id);
      if (currNowWeatherHeader == null) {
        break missingId;
      }

      id = R.id.currPrecipIcon;
      ImageView currPrecipIcon = ViewBindings.findChildViewById(rootView, id);
      if (currPrecipIcon == null) {
        break missingId;
      }

      id = R.id.currPrecipTitle;
      TextView currPrecipTitle = ViewBindings.findChildViewById(rootView, id);
      if (currPrecipTitle == null) {
        break missingId;
      }

      id = R.id.currPressureIcon;
      ImageView currPressureIcon = ViewBindings.findChildViewById(rootView, id);
      if (currPressureIcon == null) {
        break missingId;
      }

      id = R.id.currPressureTitle;
      TextView currPressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (currPressureTitle == null) {
        break missingId;
      }

      id = R.id.currSunriseIcon;
      ImageView currSunriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (currSunriseIcon == null) {
        break missingId;
      }

      id = R.id.currSunriseTitle;
      TextView currSunriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (currSunriseTitle == null) {
        break missingId;
      }

      id = R.id.currSunsetIcon;
      ImageView currSunsetIcon = ViewBindings.findChildViewById(rootView, id);
      if (currSunsetIcon == null) {
        break missingId;
      }

      id = R.id.currSunsetTitle;
      TextView currSunsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (currSunsetTitle == null) {
        break missingId;
      }

      id = R.id.currTempIcon;
      ImageView currTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (currTempIcon == null) {
        break missingId;
      }

      id = R.id.currTempTitle;
      TextView currTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (currTempTitle == null) {
        break missingId;
      }

      id = R.id.currUvIcon;
      ImageView currUvIcon = ViewBindings.findChildViewById(rootView, id);
      if (currUvIcon == null) {
        break missingId;
      }

      id = R.id.currUvTitle;
      TextView currUvTitle = ViewBindings.findChildViewById(rootView, id);
      if (currUvTitle == null) {
        break missingId;
      }

      id = R.id.currWindIcon;
      ImageView currWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (currWindIcon == null) {
        break missingId;
      }

      id = R.id.currWindTitle;
      TextView currWindTitle = ViewBindings.findChildViewById(rootView, id);
      if (currWindTitle == null) {
        break missingId;
      }

      // Lookups use the raw layout IDs, which can contain underscores even though the variable
      // names do not. When renaming an ID, change both this R.id reference and its matching field
      // and constructor parameter.
      id = R.id.current_temp_main;
      TextView currentTempMain = ViewBindings.findChildViewById(rootView, id);
      if (currentTempMain == null) {
        break missingId;
      }

      id = R.id.current_weather_date;
      TextView currentWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherDate == null) {
        break missingId;
      }

      // Nested ConstraintLayouts are found by ID like any other view. Their own children are not
      // searched separately, because the views inside them are looked up individually by ID from
      // the root.
      id = R.id.current_weather_details_header;
      ConstraintLayout currentWeatherDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherDetailsHeader == null) {
        break missingId;
      }

      id = R.id.current_weather_precip_text;
      TextView currentWeatherPrecipText = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherPrecipText == null) {
        break missingId;
      }

      id = R.id.current_weather_summary_icon;
      ImageView currentWeatherSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherSummaryIcon == null) {
        break missingId;
      }

      id = R.id.current_weather_summary_text;
      TextView currentWeatherSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherSummaryText == null) {
        break missingId;
      }

      id = R.id.hourlyWeatherRCV;
      RecyclerView hourlyWeatherRCV = ViewBindings.findChildViewById(rootView, id);
      if (hourlyWeatherRCV == null) {
        break missingId;
      }

      id = R.id.hourlyWeatherSubtitle;
      TextView hourlyWeatherSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hourlyWeatherSubtitle == null) {
        break missingId;
      }

      id = R.id.hourlyWeatherTitle;
      TextView hourlyWeatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (hourlyWeatherTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_bg_panel;
      ConstraintLayout llBgPanel = ViewBindings.findChildViewById(rootView, id);
      if (llBgPanel == null) {
        break missingId;
      }

      // The Group is looked up like a normal view. Its member views are still each required on
      // their own by separate lookups, so having the Group does not replace those checks.
      id = R.id.ll_expandable;
      Group llExpandable = ViewBindings.findChildViewById(rootView, id);
      if (llExpandable == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Guidelines are Views, so a layout that drops one fails here just as it would for a visible
      // widget, even though nothing would be drawn for it.
      id = R.id.pill_guideline;
      Guideline pillGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pillGuideline == null) {
        break missingId;
      }

      id = R.id.search_container;
      ImageView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.settings_container;
      ImageView settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.themeBackgroundLotie;
      LottieAnimationView themeBackgroundLotie = ViewBindings.findChildViewById(rootView, id);
      if (themeBackgroundLotie == null) {
        break missingId;
      }

      id = R.id.today_cloudCover;
      TextView todayCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (todayCloudCover == null) {
        break missingId;
      }

      id = R.id.today_feelsLike;
      TextView todayFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (todayFeelsLike == null) {
        break missingId;
      }

      id = R.id.today_humidity;
      TextView todayHumidity = ViewBindings.findChildViewById(rootView, id);
      if (todayHumidity == null) {
        break missingId;
      }

      id = R.id.today_lowHighTemp;
      TextView todayLowHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (todayLowHighTemp == null) {
        break missingId;
      }

      id = R.id.today_precipProb;
      TextView todayPrecipProb = ViewBindings.findChildViewById(rootView, id);
      if (todayPrecipProb == null) {
        break missingId;
      }

      id = R.id.today_pressure;
      TextView todayPressure = ViewBindings.findChildViewById(rootView, id);
      if (todayPressure == null) {
        break missingId;
      }

      id = R.id.today_sunriseTime;
      TextView todaySunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (todaySunriseTime == null) {
        break missingId;
      }

      id = R.id.today_sunsetTime;
      TextView todaySunsetTime = ViewBindings.findChildViewById(rootView, id);
      if (todaySunsetTime == null) {
        break missingId;
      }

      id = R.id.today_uvIndex;
      TextView todayUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (todayUvIndex == null) {
        break missingId;
      }

      id = R.id.todayWeatherGuideline;
      Guideline todayWeatherGuideline = ViewBindings.findChildViewById(rootView, id);
      if (todayWeatherGuideline == null) {
        break missingId;
      }

      id = R.id.today_windSpeed;
      TextView todayWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (todayWindSpeed == null) {
        break missingId;
      }

      id = R.id.unitSystemImg;
      ImageView unitSystemImg = ViewBindings.findChildViewById(rootView, id);
      if (unitSystemImg == null) {
        break missingId;
      }

      id = R.id.weatherNowSubtitle;
      TextView weatherNowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherNowSubtitle == null) {
        break missingId;
      }

      id = R.id.weatherNowTitle;
      TextView weatherNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherNowTitle == null) {
        break missingId;
      }

      id = R.id.weekly_forecast_rcv;
      RecyclerView weeklyForecastRcv = ViewBindings.findChildViewById(rootView, id);
      if (weeklyForecastRcv == null) {
        break missingId;
      }

      id = R.id.weeklyWeatherSubtitle;
      TextView weeklyWeatherSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (weeklyWeatherSubtitle == null) {
        break missingId;
      }

      // Last required lookup. Reaching the next statement means all 61 lookups returned non-null
      // views.
      id = R.id.weeklyWeatherTitle;
      TextView weeklyWeatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (weeklyWeatherTitle == null) {
        break missingId;
      }

      // The only place the constructor is called. rootView is cast to ConstraintLayout here, and
      // the argument order mirrors the constructor parameters one for one; adding a view means
      // updating the field, the parameter, the assignment, the lookup and this argument list
      // together.
      return new MainFragmentV2Binding((ConstraintLayout) rootView, bannerAdMain, currCloudCoverIcon,
          currCloudCoverTitle, currFeelsLikeIcon, currFeelsLikeTitle, currHumidityIcon,
          currHumidityTitle, currNowRainHeader, currNowRainIcon, currNowWeatherHeader,
          currPrecipIcon, currPrecipTitle, currPressureIcon, currPressureTitle, currSunriseIcon,
          currSunriseTitle, currSunsetIcon, currSunsetTitle, currTempIcon, currTempTitle,
          currUvIcon, currUvTitle, currWindIcon, currWindTitle, currentTempMain, currentWeatherDate,
          currentWeatherDetailsHeader, currentWeatherPrecipText, currentWeatherSummaryIcon,
          currentWeatherSummaryText, hourlyWeatherRCV, hourlyWeatherSubtitle, hourlyWeatherTitle,
          ivArrow, ivLocation, llBgPanel, llExpandable, location, lottieAnim, nestedScrollView,
          pillGuideline, searchContainer, settingsContainer, themeBackgroundLotie, todayCloudCover,
          todayFeelsLike, todayHumidity, todayLowHighTemp, todayPrecipProb, todayPressure,
          todaySunriseTime, todaySunsetTime, todayUvIndex, todayWeatherGuideline, todayWindSpeed,
          unitSystemImg, weatherNowSubtitle, weatherNowTitle, weeklyForecastRcv,
          weeklyWeatherSubtitle, weeklyWeatherTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into the readable
    // package:type/entry form, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails immediately at binding time with the resource name attached, rather than returning
    // null. Returning null would let the failure appear later as an unrelated null dereference in
    // whatever code first touched the missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

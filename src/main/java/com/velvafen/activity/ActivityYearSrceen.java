/*
 * Lets the user pick a minimum age filter: any, 18, 23, 27 or 35. initData reads the current
 * minimum from the launching intent, and initView uses that value to show the matching tick.
 * Tapping a row moves the tick, returns that row's index to the caller as the activity result and
 * closes the screen.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityYearSrceen extends TitleActivity
{
  /**
   * Set by onRlclick just before returnAgeIndex sends it back; stays 0 until a row is tapped.
   */
  private int selectedAge;
  /**
   * Current minimum age passed in by the caller; -1 means any age.
   */
  private int minAge;
  
  @ViewInject(id=R.id.age_any_tick) private ImageView anyAgeIcon;
  @ViewInject(id=R.id.age_18_tick) private ImageView age18Icon;
  @ViewInject(id=R.id.age_23_tick) private ImageView age23Icon;
  @ViewInject(id=R.id.age_27_tick) private ImageView age27Icon;
  @ViewInject(id=R.id.age_35_tick) private ImageView age35Icon;
  
  /**
   * Puts selectedAge in the result intent with RESULT_OK and finishes, so the caller receives it
   * in onActivityResult.
   */
  private void returnAgeIndex()
  {
    Intent data = new Intent();
    data.putExtra("backintentkey_int_eageindex", selectedAge);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void initData()
  {
    // getIntExtra returns -1 when the extra is absent, so a caller that passes nothing gets the
    // any-age tick.
    minAge = getIntent().getIntExtra("INTENTKEY_INT_MINAGE", -1);
  }
  
  @Override
  protected void initView()
  {
    setRightText(getString(R.string.save_selection));
    showBackButton();
    // Exactly one tick is shown for -1, 18, 23, 27 and 35; any other minimum matches no case and
    // leaves the ticks as the layout defines them.
    if (minAge == -1)
    {
      anyAgeIcon.setVisibility(View.VISIBLE);
      age18Icon.setVisibility(View.GONE);
      age23Icon.setVisibility(View.GONE);
      age27Icon.setVisibility(View.GONE);
      age35Icon.setVisibility(View.GONE);
    }
    else
    {
      switch (minAge)
      {
        case 18: 
          anyAgeIcon.setVisibility(View.GONE);
          age18Icon.setVisibility(View.VISIBLE);
          age23Icon.setVisibility(View.GONE);
          age27Icon.setVisibility(View.GONE);
          age35Icon.setVisibility(View.GONE);
          break;
        case 23: 
          anyAgeIcon.setVisibility(View.GONE);
          age18Icon.setVisibility(View.GONE);
          age23Icon.setVisibility(View.VISIBLE);
          age27Icon.setVisibility(View.GONE);
          age35Icon.setVisibility(View.GONE);
          break;
        case 27: 
          anyAgeIcon.setVisibility(View.GONE);
          age18Icon.setVisibility(View.GONE);
          age23Icon.setVisibility(View.GONE);
          age27Icon.setVisibility(View.VISIBLE);
          age35Icon.setVisibility(View.GONE);
          break;
        case 35: 
          anyAgeIcon.setVisibility(View.GONE);
          age18Icon.setVisibility(View.GONE);
          age23Icon.setVisibility(View.GONE);
          age27Icon.setVisibility(View.GONE);
          age35Icon.setVisibility(View.VISIBLE);
          break;
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_year_srceen);
    
    super.onCreate(savedInstanceState);
  }
  
  // The result index is 0 for any age, then 1..4 for the age ranges in order
  public void onRlclick(View v)
  {
    // Each row shows only its own tick, stores its index and returns at once, so the tick change
    // is visible only until the screen closes; ids other than the five rows do nothing.
    switch (v.getId())
    {
      case R.id.age_any_relative: 
        anyAgeIcon.setVisibility(View.VISIBLE);
        age18Icon.setVisibility(View.GONE);
        age23Icon.setVisibility(View.GONE);
        age27Icon.setVisibility(View.GONE);
        age35Icon.setVisibility(View.GONE);
        selectedAge = 0;
        returnAgeIndex();
        break;
      case R.id.age_18_relative: 
        anyAgeIcon.setVisibility(View.GONE);
        age18Icon.setVisibility(View.VISIBLE);
        age23Icon.setVisibility(View.GONE);
        age27Icon.setVisibility(View.GONE);
        age35Icon.setVisibility(View.GONE);
        selectedAge = 1;
        returnAgeIndex();
        break;
      case R.id.age_23_relative: 
        anyAgeIcon.setVisibility(View.GONE);
        age18Icon.setVisibility(View.GONE);
        age23Icon.setVisibility(View.VISIBLE);
        age27Icon.setVisibility(View.GONE);
        age35Icon.setVisibility(View.GONE);
        selectedAge = 2;
        returnAgeIndex();
        break;
      case R.id.age_27_relative: 
        anyAgeIcon.setVisibility(View.GONE);
        age18Icon.setVisibility(View.GONE);
        age23Icon.setVisibility(View.GONE);
        age27Icon.setVisibility(View.VISIBLE);
        age35Icon.setVisibility(View.GONE);
        selectedAge = 3;
        returnAgeIndex();
        break;
      case R.id.age_35_relative: 
        anyAgeIcon.setVisibility(View.GONE);
        age18Icon.setVisibility(View.GONE);
        age23Icon.setVisibility(View.GONE);
        age27Icon.setVisibility(View.GONE);
        age35Icon.setVisibility(View.VISIBLE);
        // The final case needs no break because it ends the switch.
        selectedAge = 4;
        returnAgeIndex();
      
      }
  }
}

/*
 * One listener class serves two DavetActivity buttons, chosen by kind when it is constructed.
 */
package app.iptv;

import android.view.View;

import com.evnerex.iptv.DavetActivity;

// 0: ekranı kapatır; diğer türler DavetActivity.submitName() çağırır.
public final class ButtonClickListener
 implements View.OnClickListener {

  /**
   * Kind 0 closes the activity; any other value submits the entered name.
   */
  public final int kind;
  public final DavetActivity activity;
  public ButtonClickListener(DavetActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch(this.kind) {
      case 0: {
        int requestNone = DavetActivity.REQUEST_NONE;
        activity.finish();
        break;
      }
      default: {
        int requestNone = DavetActivity.REQUEST_NONE;
        activity.submitName();
        break;
      }
    }
 }

}

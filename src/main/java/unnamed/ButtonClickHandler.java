/*
 * Click handler for an AdRotator whose behaviour depends on mode. Mode 0 posts TaskRunnable2 code
 * 10 only when the container's alpha is exactly 0.9. Any other mode plays a sound, marks the
 * rotator pending and slides its smile view off to the left, then runs code 14.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.utils.Utils;

public final class ButtonClickHandler implements View.OnClickListener
{
	public final int mode;
	public final AdRotator target;

	public ButtonClickHandler( AdRotator target, int mode )
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick( View view )
	{
		switch( this.mode )
		{
			case 0:
			{
				if( this.target.container.getAlpha() == 0.9f )
				{
					view.post(new TaskRunnable2(this, 10));
				}
				break;
			}
			default:
			{
				View smile = target.smileView;

				try
				{
					Utils.playSound( StringResourceIds.cat2 );
					target.pending = true;
					// The listener is detached so further taps do nothing while the 333 ms slide
					// to x = -slideDistance runs.
					smile.setOnClickListener( null );
					smile.animate().x( -target.slideDistance ).setDuration( 333 ).withEndAction( new TaskRunnable2( this, 14 ) ).start();
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
				break;
			}
		}
	}
}

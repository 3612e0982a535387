/*
 * Shows the player's statistics against the computer, kept in counters inherited from recordutils,
 * and links each figure to a Google Play Games leaderboard. onCreate sizes the buttons and text
 * from the screen's shorter side, builds the API client and wires a click handler to every
 * statistic. actualizacpu fills the text views and runs again on each resume. The connection
 * callbacks and desconectabotones switch between two button states: while connected, achievements,
 * leaderboards and sign-out are visible; otherwise only the sign-in button shows. The mtoast flag,
 * set on resume and cleared on pause, keeps toasts from appearing while the screen is paused.
 */
package com.selbeno.cinquillo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class records1 extends recordutils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	int defrec=0;
	
	/**
	 * Returns the display width in pixels. From API 17 it uses getRealMetrics, which counts the
	 * area under system bars; older devices fall back to getMetrics, which leaves that area out.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public int Width() {
		DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			} else {
			  getWindowManager().getDefaultDisplay().getMetrics(metrics);
			}
		return metrics.widthPixels;
	}  
	
	/**
	 * Same as Width but returns the height, so the two calls always measure with the same method.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public int Height() {
		DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			} else {
			  getWindowManager().getDefaultDisplay().getMetrics(metrics);
			}
		return metrics.heightPixels;
	}  
	
	@Override
	public void actualizacpu() {
		super.actualizacpu();
		
		String ptpart="";
		String ptvicpart="";
		String ptman="";
		String ptvicman="";

		// The npar > 0 check guards the division; with no games played, the percentage suffix
		// stays empty. Example: pargan 3 of npar 8 gives 37.5, which Math.round turns into "
		// (38%)".
		if (npar>0) {
			ptpart=" ("+Math.round(pargan*100d/npar)+"%)";
			// The share shown next to pond appears only when pond divided by npar is at most 1.
			if (pond/npar<=1.0f)
				ptvicpart=" ("+Math.round(pond*100d/npar)+"%)";
		}
		
		// Same rule for hands as above, using nman as the divisor.
		if (nman>0) {
			ptman=" ("+Math.round(mangan*100d/nman)+"%)";
			if (mpond/nman<=1.0f)
				ptvicman=" ("+Math.round(mpond*100d/nman)+"%)";
		}
		
	    ((TextView) findViewById(R.id.TV_JugadasP)).setText(Integer.toString(npar));
		((TextView) findViewById(R.id.TV_GanadasP)).setText(Integer.toString(pargan)+ptpart);
		((TextView) findViewById(R.id.TV_PerdidasP)).setText(Integer.toString(parper));
		
		((TextView) findViewById(R.id.TV_JugadasM)).setText(Integer.toString(nman));
		((TextView) findViewById(R.id.TV_GanadasM)).setText(Integer.toString(mangan)+ptman);
		((TextView) findViewById(R.id.TV_PerdidasM)).setText(Integer.toString(manper));
		
		((TextView) findViewById(R.id.TV_VictoriasP)).setText(Float.toString(pond)+ptvicpart);
		((TextView) findViewById(R.id.TV_VictoriasM)).setText(Float.toString(mpond)+ptvicman);
		
		// defrec3 marks a best-game record that was never set; the view then shows blank text
		// instead of that value.
		if (mejpar!=defrec3) {
			((TextView) findViewById(R.id.TV_MejorP)).setText(Integer.toString(mejpar));
		}
		else {
			((TextView) findViewById(R.id.TV_MejorP)).setText("");			
		}
		
		if (perpar!=defrec3) {
			((TextView) findViewById(R.id.TV_PeorP)).setText(Integer.toString(perpar));
		}
		else {
			((TextView) findViewById(R.id.TV_PeorP)).setText("");			
		}

		// The hand records use their own marker, defrec2, instead of defrec3.
		if (mejman!=defrec2) {
			((TextView) findViewById(R.id.TV_MejorM)).setText(Integer.toString(mejman));
		}
		else {
			((TextView) findViewById(R.id.TV_MejorM)).setText("");			
		}

		if (perman!=defrec2) {
			((TextView) findViewById(R.id.TV_PeorM)).setText(Integer.toString(perman));
		}
		else {
			((TextView) findViewById(R.id.TV_PeorM)).setText("");			
		}
		
		// The sign-out button is shown only here, when initcpu equals numrec and the client is
		// already connected. onConnected does not show it.
		if (initcpu==numrec) {
			if (mGoogleApiClient.isConnected())
				findViewById(R.id.desconectar).setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById call below, or those calls find
		// nothing.
		setContentView(R.layout.records);
       
		// Create the Google API Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API) .addScope(Games.SCOPE_GAMES)
                .build();

		int quanto;
		int quanbut;

		// quanto is the shorter screen side divided by 22, so sizes follow the screen in either
		// orientation. On a 1080 by 1920 screen this gives 49 px, and buttons get a height of 2.4
		// × 49 = 117 px.
		if (Width()<Height())
			quanto=Width()/22;		
		else
			quanto=Height()/22;		

		// From Lollipop on, the buttons are a little wider. On a 1080 px side, 1080/2.2 gives 490
		// px; below Lollipop, 1080/2.5 gives 432 px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Width()<Height())
				quanbut=(int)(Width()/2.2);
			else
				quanbut=(int)(Height()/2.2);
 		}
		else {
			if (Width()<Height())
				quanbut=(int)(Width()/2.5);
			else
				quanbut=(int)(Height()/2.5);
		}
		
		((Button) findViewById(R.id.records)).getLayoutParams().width=quanbut;
		((Button) findViewById(R.id.logros)).getLayoutParams().width=quanbut;
		((Button) findViewById(R.id.desconectar)).getLayoutParams().width=quanbut;

		((Button) findViewById(R.id.records)).getLayoutParams().height=(int)(2.4d*quanto);
		((Button) findViewById(R.id.logros)).getLayoutParams().height=(int)(2.4d*quanto);
		((Button) findViewById(R.id.desconectar)).getLayoutParams().height=(int)(2.4d*quanto);
		
		((Button) findViewById(R.id.records)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((Button) findViewById(R.id.logros)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((Button) findViewById(R.id.desconectar)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		
		((RelativeLayout.LayoutParams) findViewById(R.id.logros).getLayoutParams()).setMargins(0, quanto, 0, quanto/4);
		((RelativeLayout.LayoutParams) findViewById(R.id.records).getLayoutParams()).setMargins(0, quanto/4, 0, quanto/4);
		((RelativeLayout.LayoutParams) findViewById(R.id.desconectar).getLayoutParams()).setMargins(0, quanto/4, 0, quanto);
		
		// quanto is reused for the table at a smaller scale. 1080/27 gives 40 px text, 60 px
		// titles and a side padding of (int)(40/1.5) = 26 px.
		if (Width()<Height())
			quanto=Width()/27;		
		else
			quanto=Height()/27;		

		((TextView) findViewById(getResources().getIdentifier("TIT_1", "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(1.5*quanto));
		((TextView) findViewById(getResources().getIdentifier("TIT_2", "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(1.5*quanto));

		// TV_1 through TV_12 are looked up by name when the code runs, so all twelve ids, along
		// with TIT_1 and TIT_2, must exist in the records layout.
		for (int vv=1; vv<=12; vv++) {
	   		((TextView) findViewById(getResources().getIdentifier("TV_"+vv, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
			findViewById(getResources().getIdentifier("TV_"+vv, "id", getPackageName())).setPadding((int)(quanto/1.5), 0, (int)(quanto/1.5), 0);
		};
		
		((TextView) findViewById(R.id.TV_JugadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_GanadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_PerdidasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
	      
		((TextView) findViewById(R.id.TV_JugadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_GanadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_PerdidasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		   	 
		((TextView) findViewById(R.id.TV_MejorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_PeorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_MejorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_PeorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		
		((TextView) findViewById(R.id.TV_VictoriasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		((TextView) findViewById(R.id.TV_VictoriasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, quanto);
		
		((TextView) findViewById(R.id.TV_JugadasP)).setOnClickListener(new View.OnClickListener() {
	         // Every statistic opens its own leaderboard with request code 0 while connected. If
	         // it is not connected, or the Games call throws SecurityException, the view falls
	         // back to the signed-out buttons.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
		     				getString(R.string.leaderboard_partidas_jugadas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_GanadasP)).setOnClickListener(new View.OnClickListener() {
	         // Wins-in-games leaderboard. Same connected check and fallback as above.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_partidas_ganadas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_PerdidasP)).setOnClickListener(new View.OnClickListener() {
	         // Losses-in-games leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_partidas_perdidas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_JugadasM)).setOnClickListener(new View.OnClickListener() {
	         // Hands-played leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_manos_jugadas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_GanadasM)).setOnClickListener(new View.OnClickListener() {
	         // Hands-won leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_manos_ganadas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_PerdidasM)).setOnClickListener(new View.OnClickListener() {
	         // Hands-lost leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_manos_perdidas_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_VictoriasP)).setOnClickListener(new View.OnClickListener() {
	         // Leaderboard for the game pond value, opened the same way.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_partidas_victorias_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_VictoriasM)).setOnClickListener(new View.OnClickListener() {
	         // Leaderboard for the hand pond value, opened the same way.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
				  				getString(R.string.leaderboard_manos_victorias_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_MejorP)).setOnClickListener(new View.OnClickListener() {
	         // Best-game leaderboard. It stays clickable even when the text is blank because no
	         // record exists.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
		     				getString(R.string.leaderboard_mejor_partida_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_PeorP)).setOnClickListener(new View.OnClickListener() {
	         // Worst-game leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
		     				getString(R.string.leaderboard_peor_partida_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_MejorM)).setOnClickListener(new View.OnClickListener() {
	         // Best-hand leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
		     				getString(R.string.leaderboard_mejor_mano_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((TextView) findViewById(R.id.TV_PeorM)).setOnClickListener(new View.OnClickListener() {
	         // Worst-hand leaderboard. Same pattern.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected())
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
		     				getString(R.string.leaderboard_peor_mano_cpu)), 0);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
        ((SignInButton) findViewById(R.id.sign_in_button)).setOnClickListener(new View.OnClickListener() {
            // Setting mSignInClicked before connect makes a failed connection start the resolution
            // flow, rather than just showing the sign-in button again.
            public void onClick(View view) {
                // start the asynchronous sign in flow
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        });
		
		((Button) findViewById(R.id.logros)).setOnClickListener(new View.OnClickListener() {
	         // Opens the achievements screen with request code 1001. onActivityResult checks this
	         // code along with 1002 and 0.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected()) 
		     			startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),1001);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
		
		((Button) findViewById(R.id.records)).setOnClickListener(new View.OnClickListener() {
	         // Opens the list of all leaderboards with request code 1002.
	         public void onClick(View v) {
	     		try {
		     		if (mGoogleApiClient.isConnected()) 
		     			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),1002);
		     		else
		     			desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});

		((Button) findViewById(R.id.desconectar)).setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {

	     		// Sign-out does nothing unless initcpu equals numrec, the same condition
	     		// actualizacpu uses to show this button.
	     		if (initcpu!=numrec) return;
	     		
	     		try {
		     	    // Signs out of Games first, then disconnects only if still connected, and then
		     	    // hides the connected-only buttons whatever the result.
		     	    Games.signOut(mGoogleApiClient);
		     	    if (mGoogleApiClient.isConnected()) 
		     	    	mGoogleApiClient.disconnect();
		     	    desconectabotones();
	     		}
	     		catch (SecurityException sce) {
	     			desconectabotones();
	     		}
	        }
		});
	}
	
	/**
	 * Runs the inherited reset, then hides achievements, leaderboards and sign-out and shows the
	 * sign-in button. Every failure path in this screen ends here.
	 */
	protected void desconectabotones() {
		super.desconectabotones();
		findViewById(R.id.logros).setVisibility(View.GONE);
		findViewById(R.id.records).setVisibility(View.GONE);
		findViewById(R.id.desconectar).setVisibility(View.GONE);
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	}

	/**
	 * Request code that lets onActivityResult tell a finished sign-in resolution apart from the
	 * Games screens.
	 */
	private static final int RC_SIGN_IN = 9001;
    /**
     * True while a resolution started by onConnectionFailed is in progress, so a second failure
     * callback does not start another one.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set only by the sign-in button. Failures before that click just show the button, with no
     * sign-in flow.
     */
    private boolean mSignInClicked = false;
	/**
	 * True only between onResume and onPause, so toasts are not created while the screen is
	 * paused.
	 */
	boolean mtoast=true;
	/**
	 * Holds the most recent toast so onPause can cancel it.
	 */
	Toast mT=null;

	@Override
	public void onConnectionSuspended(int cause) {
         // A suspended connection is reconnected at once, with no delay or retry limit.
         mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Shows leaderboards and achievements but leaves sign-out hidden. actualizacpu shows it
		// once initcpu matches numrec.
		super.onConnected(connectionHint);
		if (mtoast) {
			mT=Toast.makeText(getApplicationContext(), getString(R.string.pulsa), Toast.LENGTH_SHORT);
			mT.show();
		}
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		findViewById(R.id.logros).setVisibility(View.VISIBLE);
		findViewById(R.id.records).setVisibility(View.VISIBLE);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		 // A failure the user did not start with the button is only reported: a toast if resumed,
		 // and the sign-in button made visible.
		 if (!mSignInClicked) {
			 if (mtoast) {
				 mT=Toast.makeText(this, getString(R.string.conectate), Toast.LENGTH_SHORT);
				 mT.show();
			 }
	         findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	         return;
	     }

	     // Skips any failure that comes in while a resolution is already in progress.
	     if (mResolvingConnectionFailure) {
	         // Already resolving
	         return;
	     }

	     // Launch the sign-in flow if the button was clicked
	     if (mSignInClicked) {
	         // Stores whether BaseGameUtils started a resolution. If so, the result comes back to
	         // onActivityResult with RC_SIGN_IN.
	         mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,
	                 mGoogleApiClient, connectionResult, RC_SIGN_IN,
	                 getString(R.string.signin_other_error));
	     }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

	    // A sign-in result clears both flags so the next failure is handled from scratch. Success
	    // connects again; otherwise an error is shown.
	    if (requestCode == RC_SIGN_IN) {
	        mSignInClicked = false;
	        mResolvingConnectionFailure = false;
	        if (resultCode == RESULT_OK) {
	        	mGoogleApiClient.connect();
	        }
	        else {
	            BaseGameUtils.showActivityResultError(this,
	                requestCode, resultCode, R.string.signin_other_error);
	        }
	    }
	    else if (resultCode==10001 && 
	    		(requestCode==1001 || requestCode==1002 || requestCode==0)) {
	    	// Result code 10001 from any of the three Games screens (codes 0, 1001, 1002) returns
	    	// the screen to its signed-out state.
	    	desconectabotones();
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables toasts and drops the old toast reference before the counters are redrawn.
		mtoast=true;
		mT=null;
		// Refreshing on each resume picks up counters that changed while the screen was hidden,
		// and may show the sign-out button again.
		actualizacpu();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Blocks new toasts and cancels one still on screen so it does not stay over other
		// activities.
		mtoast=false;
		if (mT!=null)
			mT.cancel();
		// Sign-out is hidden on every pause and comes back only through actualizacpu on the next
		// resume.
		findViewById(R.id.desconectar).setVisibility(View.GONE);
	}
}

/*
 * Lets the player change six game options kept in the "Cinquillo" shared preferences file.
 * onCreate reads each stored value, or its default, into the fields and selects the matching radio
 * button or checkbox. onPause reads the widgets back into the same fields and commits them under
 * the same keys. Each radio group stands for exactly two values, so any stored value other than
 * the one tested selects the other button.
 */
package com.selbeno.cinquillo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioGroup;

public class personalizar extends Activity{
	  /**
	   * These fields carry the settings from loading in onCreate to saving in onPause.
	   */
	  boolean ppasar,pmonton;
      int pungana, vinicio, ncartas2 ,ncartas3;
	 
      @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.personalizar);
          
          SharedPreferences ajustes = getSharedPreferences("Cinquillo", MODE_PRIVATE);
          // Recupero los valores
          pungana = ajustes.getInt("PPungana", 50);
          vinicio = ajustes.getInt("PVinicio", 5);
          ncartas2 = ajustes.getInt("PNcartas2", 10);
          // A default of -1 makes a first visit select pradio311 below.
          ncartas3 = ajustes.getInt("PNcartas3", -1);
          ppasar=ajustes.getBoolean("PPasar", false);
          pmonton=ajustes.getBoolean("PMonton", false);
          
          //Comprobamos
          if(pungana==50){
          	((RadioGroup)findViewById(R.id.pradioGroup1)).check(R.id.pradio10);
          	}
          else{
          	((RadioGroup)findViewById(R.id.pradioGroup1)).check(R.id.pradio11);
          	}
          
          // Only 6 selects pradio21; 5 or any other stored number selects pradio20.
          if(vinicio==6){
          	((RadioGroup)findViewById(R.id.pradioGroup2)).check(R.id.pradio21);
          	}
          else{
          	((RadioGroup)findViewById(R.id.pradioGroup2)).check(R.id.pradio20);
          	}
          
          if(ncartas2==15){
           	((RadioGroup)findViewById(R.id.pradioGroup21)).check(R.id.pradio211);
           	}
           else{
           	((RadioGroup)findViewById(R.id.pradioGroup21)).check(R.id.pradio210);
           	}
          
          if(ncartas3==-1){
            	((RadioGroup)findViewById(R.id.pradioGroup31)).check(R.id.pradio311);
            	}
            else{
            	((RadioGroup)findViewById(R.id.pradioGroup31)).check(R.id.pradio310);
            	}
          
          ((CheckBox)findViewById(R.id.cB_ppasar)).setChecked(ppasar);
          ((CheckBox)findViewById(R.id.cB_pmonton)).setChecked(pmonton);
          
      }
      @Override
     
      public void onPause() {
          super.onPause();
          // Obtenemos un editor de preferencias que nos permita guardarlas    
          SharedPreferences ajustes = getSharedPreferences("Cinquillo", MODE_PRIVATE);
          // Each group below falls through both branches when no button is checked, so its field
          // keeps the value read in onCreate and that value is written back unchanged.
          SharedPreferences.Editor editor = ajustes.edit();
          // Recuperar la puntuacion
          if(((RadioGroup)findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId() == R.id.pradio10)
    			{
          		pungana = 50;
          		
    			}
    			else if(((RadioGroup)findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId() == R.id.pradio11)
    			{
    				// A stored score of, say, 75 shows pradio11 in onCreate and is saved here as
    				// 100 on the next pause.
    				pungana = 100;
    			}
          if(((RadioGroup)findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId() == R.id.pradio20)
  			{
        		vinicio = 5;
  			}
  			else if(((RadioGroup)findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId() == R.id.pradio21)
  			{
  				vinicio = 6;
  			}
          
          if(((RadioGroup)findViewById(R.id.pradioGroup21)).getCheckedRadioButtonId() == R.id.pradio210)
  			{
        		ncartas2 = 10;
  			}
  			else if(((RadioGroup)findViewById(R.id.pradioGroup21)).getCheckedRadioButtonId() == R.id.pradio211)
  			{
  				ncartas2 = 15;
  			}
          //3 jugador
          if(((RadioGroup)findViewById(R.id.pradioGroup31)).getCheckedRadioButtonId() == R.id.pradio310)
  			{
        		// Choosing pradio310 stores 10 whatever number was stored before.
        		ncartas3 = 10;
  			}
  			else if(((RadioGroup)findViewById(R.id.pradioGroup31)).getCheckedRadioButtonId() == R.id.pradio311)
  			{
  				ncartas3 = -1;
  			}
          // Checkbox states are taken as shown, with no fallback to the loaded value.
          ppasar=((CheckBox)findViewById(R.id.cB_ppasar)).isChecked();
          pmonton=((CheckBox)findViewById(R.id.cB_pmonton)).isChecked();
          //archivo de preferencias compartidas        
  			editor.putInt("PPungana",pungana);
  			// These keys must match the ones read in onCreate, or the next visit falls back to the
  			// defaults.
  			editor.putInt("PVinicio",vinicio);
  			editor.putInt("PNcartas2",ncartas2);
  			editor.putInt("PNcartas3",ncartas3);
  			editor.putBoolean("PPasar", ppasar );
  			editor.putBoolean("PMonton", pmonton );
  			//confirmamos el cambio
  			editor.commit();
        }
      
  }

/*
 * A bottom editor sheet with two text fields whose hints and initial text come from the arguments.
 * The result is both texts joined with "|@|", read by getSelectedValue when the sheet confirms.
 * Pressing Done on the second field confirms directly, and isConfirmable blocks confirmation while
 * a required field is empty.
 */
package app.sheets;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.R;

public final class TextInputFragment extends BaseEditorSheet
      implements TextView.OnEditorActionListener
{
   public TextInputLayout firstLayout;
   public TextInputEditText firstEditText;
   public TextInputLayout secondLayout;
   public TextInputEditText secondEditText;

   @Override public final @LayoutRes int getLayoutRes()
   {
      return 2131558462;
   }

   @Override public final void setupContent()
   {
      firstLayout = rootView.findViewById( R.id.editor_edittext_1_layout );
      firstLayout.setHint( getArguments().getCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT" ) );
      firstEditText = rootView.findViewById( R.id.editor_edittext_1 );
      firstEditText.setText( getArguments().getCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT" ) );
      // The first field takes focus as soon as the content is set up.
      firstEditText.requestFocus();

      secondLayout = rootView.findViewById( R.id.editor_edittext_2_layout );
      secondLayout.setHint( getArguments().getCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_TEXT2_HINT" ) );
      secondEditText = rootView.findViewById( R.id.editor_edittext_2 );
      secondEditText.setText( getArguments().getCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_TEXT2_TEXT" ) );
      // Only the second field gets this listener, so Done on the first field does not confirm.
      secondEditText.setOnEditorActionListener( this );
   }

   @Override
   public final String getSelectedValue()
   {
      final StringBuilder strBuilder = new StringBuilder();
      // E.g. "Home" and "Work" give "Home|@|Work"; neither part is escaped.
      strBuilder.append( firstEditText.getText().toString() )
                .append( "|@|" )
                .append( secondEditText.getText().toString() );
      return strBuilder.toString();
   }

   @Override
   public final void scrollToSelected()
   {
   }

   @Override public final boolean onEditorAction( final TextView v, final int actionId, final KeyEvent event )
   {
      // Returning false leaves the action unconsumed, so the keyboard's default Done handling
      // still runs.
      if( EditorInfo.IME_ACTION_DONE == actionId )
      {
         if( v.getId() == R.id.editor_edittext_2 )
         {
            confirmAndDismiss();
         }
      } return false;
   }

   @Override public final boolean isConfirmable()
   {
      // When the flag is absent the bundle yields false, and any input, empty included, is
      // accepted.
      if( getArguments().getBoolean( "hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED" ) )
      {
         // Both errors are cleared first so a message from an earlier attempt does not linger.
         firstLayout.setErrorEnabled( false );
         secondLayout.setErrorEnabled( false );
         // The first empty field is reported and checking stops there, so at most one error shows
         // at a time.
         if( firstEditText.getText().toString().isEmpty() )
         {
            firstLayout.setErrorEnabled( true );
            firstLayout.setError( getString( 2132017997 ) );
            return false;
         } if( secondEditText.getText().toString().isEmpty() )
         {
            secondLayout.setErrorEnabled( true );
            secondLayout.setError( getString( 2132017997 ) );
            return false;
         }
      } return true;
   }

   @Override public final void onDestroy()
   {
      // Views are released before the base teardown.
      firstLayout = null;
      firstEditText = null;
      secondLayout = null;
      secondEditText = null;
      super.onDestroy();
   }

   @Override public final void onClick( final View view )
   {
      view.getId();
      super.onClick( view );
   }
}

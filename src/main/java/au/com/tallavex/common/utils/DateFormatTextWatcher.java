package au.com.tallavex.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class DateFormatTextWatcher implements TextWatcher
{
    int previousLength = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        previousLength = s.length();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // In this case date format length is 10 so we set the 11th position
        if (s.length() > 10)
        {
            // Limiting the length
            s.delete(s.length() - 1, s.length());
            return;
        }

        int currentLength = s.length();

        // Only for added text
        if (previousLength < currentLength)
        {
            if (currentLength == 2 || currentLength == 5)
            {
                s.append("/");
            }
        }
    }
}

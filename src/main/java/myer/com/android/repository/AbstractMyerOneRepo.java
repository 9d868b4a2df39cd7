/*
 * Base class for the repositories: it keeps the Context, maps HTTP status codes to exception
 * types, and delivers Retrofit results to a RepoCallback. Subclasses call handleResponse from a
 * Retrofit onResponse and handleError from onFailure. handleResponse either passes the body to
 * onSuccess or builds a typed exception and routes it through handleError. handleError is the
 * single place where failures reach callback.onFailure.
 */
package myer.com.android.repository;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import myer.com.android.network.exception.AccountException;
import myer.com.android.network.exception.BadRequestException;
import myer.com.android.network.exception.DuplicateException;
import myer.com.android.network.exception.DuplicatePrimaryException;
import myer.com.android.network.exception.ExceptionResponse502;
import myer.com.android.network.exception.NoInternetException;
import myer.com.android.network.exception.NotFoundException;
import myer.com.android.network.exception.ServerErrorException;
import myer.com.android.network.exception.UnauthorizedException;
import myer.com.android.network.exception.UnknownException;
import myer.com.android.repository.model.MessageData;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public abstract class AbstractMyerOneRepo {
	protected Context context;

	public AbstractMyerOneRepo(Context context) {
		this.context = context;
	}
	/**
	 * Reset to zero on each successful response in handleResponse.
	 */
	protected int errorCount = 0;
	// Falls back to a random id when the device serial is not available
	protected String getDeviceSerial() {
		String serial = Build.SERIAL;
		// The fallback is a random number below 2^130 written in base 32, so at most 26 digits. It
		// is made fresh on every call, so two calls can return different ids.
		return (serial == null || serial.equalsIgnoreCase("unknown"))
				? new BigInteger(130, new SecureRandom()).toString(32)
				: serial;
	}

	public Throwable exceptionForStatus(int statusCode) {
		// Any 2xx code means success and yields null. Every other code yields an exception object.
		// For example, 503 and 302 have no case of their own and both map to UnknownException.
		if (statusCode >= 200 && statusCode < 300) return null;

		switch (statusCode) {
			case 460:
				return new DuplicatePrimaryException();
			case 470:
				return new AccountException();
			case 400:
				return new BadRequestException();
			case 401:
				return new UnauthorizedException();
			case 500:
				return new ServerErrorException();
			case 409:
				return new DuplicateException();
			case 404:
				return new NotFoundException();
			case 502:
				return new ExceptionResponse502();
			default:
				return new UnknownException();
		}
	}

	protected void handleResponse(Call call, RepoCallback callback, Response response) {
		// Here the status code alone decides success or failure, whether or not a body is present.
		Throwable exception = exceptionForStatus(response.code());
		// For a BadRequestException the code parsed into MessageData from response.errorBody() is passed
		// on. If response.errorBody() is null or parsing throws, the caller gets UnknownException instead.
		if(exception instanceof BadRequestException) {
			if(response.errorBody() != null) {
				try {
					// If Gson yields null for the error text, reading errData.code throws and is
					// caught below, just like a parse failure.
					MessageData errData = new Gson().fromJson(response.errorBody().string(), MessageData.class);
					handleError(call, callback, new BadRequestException(errData.code));
				} catch (Exception e) {
					Timber.e(e, "Could not parse errorData");
					handleError(call, callback, new UnknownException());
				}
			} else {
				handleError(call, callback, new UnknownException());
			}
		} else if(exception == null) {
			// A successful response with no content still reaches onSuccess, with a null body.
			errorCount = 0;
			callback.onSuccess(response.body());
		} else {
			handleError(call, callback, exception);
		}
	}

	protected void handleError(Call call, RepoCallback callback, Throwable t) {
		// Transport failures that Retrofit reports as IOException are wrapped in
		// NoInternetException. Status-code exceptions from handleResponse are never IOExceptions,
		// so they pass through unchanged.
		if(t instanceof IOException) {
			callback.onFailure(new NoInternetException(t));
		} else {
			callback.onFailure(t);
		}
	}
}

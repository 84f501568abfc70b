package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public abstract class ProviderErrorMapper {
    public static final RegexPattern SECRET_PATTERN =
            new RegexPattern("(?i)(api[ _-]?key|authorization|bearer)\\s*[:=]?\\s*\\S+");
    public static final RegexPattern CONTROL_CHARACTERS_PATTERN =
            new RegexPattern("[\\u0000-\\u001F\\u007F]");

    public static ProviderError toProviderError(Provider provider, RequestKind requestKind, Throwable throwable) {
        HttpException exception;
        boolean networkFailure;
        String message;
        String value;
        String providerName = provider.displayName;
        Integer statusCode = null;
        exception = throwable instanceof HttpException ? ((HttpException) throwable) : null;
        if (exception != null) {
            statusCode = exception.statusCode;
        }
        networkFailure = throwable instanceof UnknownHostException;
        if (networkFailure) {
            return new ProviderError(
                    ErrorCategory.NETWORK,
                    "Could not reach " + providerName + ". Check the internet connection and DNS settings.",
                    true
            );
        }
        if (throwable instanceof SocketTimeoutException) {
            return new ProviderError(
                    ErrorCategory.TIMEOUT,
                    providerName + " did not respond in time. Try again on a stable connection.",
                    true
            );
        }
        if (throwable instanceof SSLException) {
            return new ProviderError(
                    ErrorCategory.TLS,
                    "A secure connection to " + providerName + " could not be established. Check the device date and network.",
                    false
            );
        }
        if ((statusCode != null && statusCode == 400) || (statusCode != null && statusCode == 422)) {
            ErrorCategory category = ErrorCategory.REQUEST;
            if (requestKind == RequestKind.GENERATION) {
                message = providerName
                        + " rejected the request ("
                        + statusCode
                        + "). Check the selected model and endpoint.";
            } else {
                message = providerName
                        + " rejected the model catalog request ("
                        + statusCode
                        + "). Check the endpoint.";
            }
            return new ProviderError(category, message, false);
        }
        if (statusCode != null && statusCode == 401) {
            if (provider == Provider.OPENROUTER) {
                value = "OpenRouter rejected this connection. Reconnect in Models.";
            } else {
                value = providerName + " rejected the API key (401). Use a developer API key, not a chat subscription login.";
            }
            return new ProviderError(ErrorCategory.AUTHENTICATION, value, false);
        }
        if ((statusCode != null && statusCode == 402) && provider == Provider.OPENROUTER) {
            return new ProviderError(
                    ErrorCategory.ACCESS,
                    "OpenRouter credits or the key's spending limit are too low. Choose a free model or check your balance.",
                    false
            );
        }
        if (statusCode != null && statusCode == 403) {
            return new ProviderError(
                    ErrorCategory.ACCESS,
                    providerName + " recognized the key but denied API access (403). Check billing, project, and organization permissions.",
                    false
            );
        }
        if (statusCode != null && statusCode == 404) {
            ErrorCategory category = ErrorCategory.NOT_FOUND;
            if (requestKind == RequestKind.MODEL_CATALOG) {
                message = providerName + " could not find the model catalog (404). Check the endpoint and account region.";
            } else {
                message = providerName + " could not find the selected model or API route (404). Refresh models and check the endpoint.";
            }
            return new ProviderError(category, message, false);
        }
        if (statusCode != null && statusCode == 408) {
            return new ProviderError(
                    ErrorCategory.TIMEOUT,
                    providerName + " timed out while processing the request (408). Try again.",
                    true
            );
        }
        if (statusCode != null && statusCode == 413) {
            return new ProviderError(
                    ErrorCategory.REQUEST,
                    providerName + " rejected the request as too large (413). Try a smaller selection or context.",
                    false
            );
        }
        if (statusCode != null && statusCode == 429) {
            return new ProviderError(
                    ErrorCategory.RATE_LIMIT,
                    providerName + " rate-limited the request (429). Check API credits, billing, and usage limits, then retry.",
                    true
            );
        }
        if (statusCode != null && statusCode >= 500) {
            return new ProviderError(
                    ErrorCategory.PROVIDER,
                    providerName + " is temporarily unavailable (HTTP " + statusCode + "). Try again later.",
                    true
            );
        }
        boolean transport = throwable instanceof HttpException;
        if (transport && statusCode == null) {
            ErrorCategory category;
            message = ((HttpException) throwable).getMessage();
            if (message == null) {
                message = "";
            }
            if (!StringUtils.contains(message, "HTTPS", true) && !StringUtils.contains(message, "request is too large", true)) {
                if (StringUtils.contains(message, "response", true)) {
                    category = ErrorCategory.RESPONSE;
                } else {
                    category = ErrorCategory.UNKNOWN;
                }
            } else {
                category = ErrorCategory.REQUEST;
            }
            ErrorCategory effectiveCategory = category;
            if (effectiveCategory == ErrorCategory.UNKNOWN) {
                value = providerName + " request failed before a response was received.";
            } else {
                value = StringUtils.take(280, StringUtils.trim(SECRET_PATTERN.replace(CONTROL_CHARACTERS_PATTERN.replace(message, " "), "$1 [redacted]")).toString());
            }

            return new ProviderError(effectiveCategory, value, false);
        }
        if (throwable instanceof IOException) {
            return new ProviderError(
                    ErrorCategory.NETWORK,
                    "The connection to " + providerName + " was interrupted. Check the network and try again.",
                    true
            );
        }

        return new ProviderError(
                ErrorCategory.UNKNOWN,
                providerName + " request failed. Review the provider connection and try again.",
                false
        );
    }
}

public final class LocalAppletHost
{
	public static void main(String[] args)
	{
		// Entry point and transport setup are delegated to AppletBootstrap.
		AppletBootstrap.main(args);
	}

	public static void restartAndExit()
	{
		AppletBootstrap.relaunchProcess();
	}

	static String resolveTransportHost(String host, boolean secure)
	{
		return AppletBootstrap.startTlsHost(host, secure);
	}

	static void setTransportHost(String host, boolean secure)
	{
		AppletBootstrap.startAuthTlsTunnel(host, secure);
	}
}

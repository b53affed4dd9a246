/**
 * Each static method forwards its arguments unchanged to StandaloneAppletContext and returns that
 * call's result where there is one, so launch, relaunch and transport-host behaviour all live
 * there.
 */
public final class LocalAppletHost
{
	public static void main(String[] args)
	{
		// Entry point and transport setup are delegated to StandaloneAppletContext.
		StandaloneAppletContext.main(args);
	}

	public static void restartAndExit()
	{
		StandaloneAppletContext.relaunchProcess();
	}

	static String resolveTransportHost(String host, boolean insecure)
	{
		return StandaloneAppletContext.startTlsHost(host, insecure);
	}

	static void setTransportHost(String host, boolean insecure)
	{
		StandaloneAppletContext.startAuthTlsTunnel(host, insecure);
	}
}

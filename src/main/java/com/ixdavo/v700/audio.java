/*
 * Runs two-way 8 kHz mono 16-bit PCM audio on two worker threads: AudioRec reads the microphone
 * and hands each block to talk.atx, while AudioPlay pulls blocks from talk.arx and writes them to
 * a streaming AudioTrack. The static aRec and aPlay fields track the running pair, so start() does
 * nothing while either is non-null, and stop() clears both so a later start() creates a fresh
 * pair. Each worker loops until its volatile running flag is cleared, then stops and releases its
 * own device.
 */
package com.ixdavo.v700;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;

public class audio
{
	public static AudioRec aRec = null;
	public static AudioPlay aPlay = null;
	
	public static void start()
	{
		if(aRec == null && aPlay == null)
		{
			aRec = new AudioRec();
			Thread iRecThread = new Thread(aRec);
			iRecThread.start();
		
			aPlay = new AudioPlay();
			Thread iPlayThread = new Thread(aPlay);
			iPlayThread.start();
		}
	}
	
	public static void stop()
	{
		if(aRec != null)
		{
			// This only clears the flag, so it returns before the device is released; the worker
			// finishes its current read or sleep and then releases the device on its own thread.
			aRec.stop();
			aRec = null;
		}
		
		if(aPlay != null)
		{
			aPlay.stop();
			aPlay = null;
		}
	}
	
	public static class AudioRec implements Runnable
	{
		private volatile boolean running = true;
		
		@Override
		public void run()
		{
			try
			{
				Thread.sleep(200);
			}
			catch(InterruptedException e1)
			{
				e1.printStackTrace();
			}
			
			// 512 samples at 8000 Hz is 64 ms of audio per read.
			short[] pcm = new short[512];
			int bufSize =
					AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
							AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord mic =
					new AudioRecord(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, bufSize);
			mic.startRecording();
			System.out.println("AudioRec start");
			
			while(running)
			{
				int len = mic.read(pcm, 0, pcm.length);
				if(len > 0)
				{
					talk.atx(pcm, len);
				}
				else
				{
					try
					{
						Thread.sleep(20);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			mic.stop();
			mic.release();
			
			System.out.println("AudioRec stop");
		}
		
		public void stop()
		{
			running = false;
		}
	}
	
	public static class AudioPlay implements Runnable
	{
		public volatile boolean running = true;
		
		@Override
		public void run()
		{
			try
			{
				Thread.sleep(200);
			}
			catch(InterruptedException e1)
			{
				e1.printStackTrace();
			}
			
			// Up to 2000 samples, 250 ms at 8000 Hz, are taken per pass.
			short[] pcm = new short[2000];
			int bufSize =
					AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
			AudioTrack spk =
					new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
			spk.setStereoVolume(1f, 1f);
			
			spk.play();
			System.out.println("AudioPlay start");
			
			while(running)
			{
				int len = talk.arx(pcm, pcm.length);
				if(len > 0)
				{
					spk.write(pcm, 0, len);
					spk.flush();
				}
				else
				{
					try
					{
						Thread.sleep(20);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			spk.stop();
			spk.release();
			System.out.println("AudioPlay stop");
		}
		
		public void stop()
		{
			running = false;
		}
	}
}

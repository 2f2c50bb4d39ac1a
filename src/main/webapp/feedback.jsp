<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Feedback</title></head>
<body>Thank you for your feedback.</body>
</html>
